/*
 * Stand-in for the support library's action bar (android.support.v7.app.ActionBar, named "a" in
 * the shipped app): each short name maps to the platform ActionBar of the activity's window.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a {

    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayShowHomeEnabled */
    public void a(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    /** setHomeButtonEnabled */
    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled */
    public void c(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled */
    public void d(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** setDisplayShowCustomEnabled */
    public void e(boolean show) {
        bar.setDisplayShowCustomEnabled(show);
    }

    /** setStackedBackgroundDrawable */
    public void a(Drawable background) {
        bar.setStackedBackgroundDrawable(background);
    }

    /** setBackgroundDrawable */
    public void b(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** setCustomView */
    public void a(View view, b layoutParams) {
        bar.setCustomView(view, layoutParams);
    }

    /** show */
    public void b() {
        bar.show();
    }

    /** hide */
    public void c() {
        bar.hide();
    }
}
