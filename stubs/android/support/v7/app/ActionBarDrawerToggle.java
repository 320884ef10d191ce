/*
 * Stand-in for the support library's android.support.v7.app.ActionBarDrawerToggle, the drawer
 * toggle r (beside this file) under its usual name.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class ActionBarDrawerToggle extends r {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription,
            int closeDescription) {
        super(activity, drawerLayout, openDescription, closeDescription);
    }
}
