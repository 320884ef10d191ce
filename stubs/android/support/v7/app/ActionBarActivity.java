/*
 * Stand-in for the support library's android.support.v7.app.ActionBarActivity: a FragmentActivity
 * whose getSupportActionBar() gives its window's action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            // Never null here, even with no action bar; the support library gives null then.
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }
}
