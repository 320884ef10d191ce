/*
 * Stand-in for the support library's android.support.v7.app.ActionBarDrawerToggle: listens to
 * the DrawerLayout and opens or closes its drawer when the action bar's home button is pressed.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription,
            int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** The home button opens a closed drawer and closes an open one. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) {
            return false;
        }
        // Toggles on every home press; the support library only toggles while its drawer indicator
        // is enabled.
        View drawer = drawerLayout.getDrawer();
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }

    /** The home button describes what pressing it will do. */
    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(drawerLayout.getDrawer());
        activity.getActionBar().setHomeActionContentDescription(open ? closeDescription : openDescription);
    }
}
