/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity: a FragmentActivity
 * whose g() gives its window's action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    private a actionBar;

    public a g() {
        if (actionBar == null) {
            actionBar = new a(getActionBar());
        }
        return actionBar;
    }
}
