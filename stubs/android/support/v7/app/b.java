/*
 * Stand-in for the support library's action bar layout params (named "b" in the shipped app).
 */
package android.support.v7.app;

import android.app.ActionBar;

public class b extends ActionBar.LayoutParams {

    public b(int width, int height) {
        super(width, height);
    }
}
