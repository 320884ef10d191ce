/*
 * Stand-in for the support library's android.support.v4.app.FragmentTransaction: a replace of one
 * container's fragment, optionally kept on the back stack, run by FragmentManager.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    public static final int TRANSIT_FRAGMENT_FADE = 4099;

    final FragmentManager manager;
    final List<Fragment> removed = new ArrayList<Fragment>();
    Fragment fragment;
    int containerId;
    boolean addToBackStack;
    int transition;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        transition = transit;
        return this;
    }

    /**
     * Returns 0 even where the support library gives the back-stack id or a negative number.
     */
    public int commit() {
        manager.enqueue(this);
        return 0;
    }
}
