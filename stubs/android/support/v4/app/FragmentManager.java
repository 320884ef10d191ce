/*
 * Stand-in for the support library's android.support.v4.app.FragmentManager: runs committed
 * transactions, keeps the added fragments and the back stack, and moves each fragment to its
 * activity's state (view created once started, resumed and paused with the activity).
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final FragmentActivity activity;
    private final List<FragmentTransaction> pending = new ArrayList<FragmentTransaction>();
    private final List<Fragment> added = new ArrayList<Fragment>();
    private final List<FragmentTransaction> backStack = new ArrayList<FragmentTransaction>();
    private int state = Fragment.CREATED;
    private boolean executing;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        if (executing || pending.isEmpty()) {
            return false;
        }
        executing = true;
        while (!pending.isEmpty()) {
            FragmentTransaction transaction = pending.remove(0);
            for (Fragment fragment : new ArrayList<Fragment>(added)) {
                if (fragment.containerId == transaction.containerId) {
                    remove(fragment);
                    transaction.removed.add(fragment);
                }
            }
            add(transaction.fragment, transaction.containerId, transaction.transition);
            if (transaction.addToBackStack) {
                backStack.add(transaction);
            }
        }
        executing = false;
        return true;
    }

    public List<Fragment> getFragments() {
        return added;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                executePendingTransactions();
            }
        });
    }

    /**
     * Pops at once and returns whether an entry was there, like the library's
     * popBackStackImmediate, whereas the library's public popBackStack only schedules the pop.
     */
    boolean popBackStack() {
        executePendingTransactions();
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        remove(transaction.fragment);
        for (Fragment fragment : transaction.removed) {
            add(fragment, transaction.containerId, 0);
        }
        return true;
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<Fragment>(added)) {
            moveTo(fragment, newState);
        }
    }

    private void add(Fragment fragment, int containerId, int transition) {
        fragment.activity = activity;
        fragment.containerId = containerId;
        added.add(fragment);
        moveTo(fragment, state);
        // Only the fade transition animates, and only the entering view; the library also animates
        // other transitions and fades the leaving fragment out.
        if (transition == FragmentTransaction.TRANSIT_FRAGMENT_FADE && fragment.view != null) {
            fragment.view.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
        }
    }

    private void remove(Fragment fragment) {
        moveTo(fragment, Fragment.CREATED);
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            fragment.view = null;
        }
        added.remove(fragment);
    }

    /**
     * Never calls onCreate, onStart or onDestroyView as the library does, and builds the view only
     * on the way to started.
     */
    private void moveTo(Fragment fragment, int target) {
        if (fragment.state < Fragment.STARTED && target >= Fragment.STARTED) {
            if (fragment.view == null) {
                ViewGroup container = (ViewGroup) activity.findViewById(fragment.containerId);
                fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
                container.addView(fragment.view);
            }
            fragment.state = Fragment.STARTED;
        }
        if (fragment.state < Fragment.RESUMED && target == Fragment.RESUMED) {
            fragment.state = Fragment.RESUMED;
            fragment.onResume();
        }
        if (fragment.state == Fragment.RESUMED && target < Fragment.RESUMED) {
            fragment.state = Fragment.STARTED;
            fragment.onPause();
        }
        if (fragment.state == Fragment.STARTED && target < Fragment.STARTED) {
            fragment.state = Fragment.CREATED;
            fragment.onStop();
        }
    }
}
