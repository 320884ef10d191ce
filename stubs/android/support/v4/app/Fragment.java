/*
 * Stand-in for the support library's android.support.v4.app.Fragment: a piece of a screen that
 * FragmentManager (beside this file) puts into a container view and moves through its lifecycle.
 * The short names are those the shipped app called; each reaches the same code as its usual name.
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

    public FragmentActivity i() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    /** getString */
    public String a(int resId) {
        return getResources().getString(resId);
    }

    /** isVisible: its view is on the screen. */
    public boolean q() {
        return view != null && view.isShown();
    }

    /** isResumed */
    public boolean p() {
        return state == RESUMED;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume() {
    }

    public void u() {
        onResume();
    }

    public void onPause() {
    }

    public void v() {
        onPause();
    }

    /** onStop: the fragment leaves the screen. */
    public void f() {
    }
}
