/*
 * Stand-in for the support library's android.support.v4.app.Fragment: a piece of a screen that
 * FragmentManager (beside this file) puts into a container view and moves through its lifecycle.
 */
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int CREATED = 0;
    static final int STARTED = 1;
    static final int RESUMED = 2;

    FragmentActivity activity;
    View view;
    int state = CREATED;
    int containerId;

    public FragmentActivity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    /**
     * Unattached, this throws NullPointerException; the support library throws
     * IllegalStateException.
     */
    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /** Its view is on the screen. */
    public boolean isVisible() {
        return view != null && view.isShown();
    }

    public boolean isResumed() {
        return state == RESUMED;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The fragment leaves the screen. */
    public void onStop() {
    }
}
