/*
 * Waiting screen with a spinning icon. onCreateView stores the activity, hides the action bar,
 * locks the drawer and then starts the rotate animation on the wait icon, and onPause clears that
 * animation. Back returns to the online menu and marks that a leave was requested.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class WaitFragment extends BaseFragment {

	
	Animation waitAnimation;
	private ActivityMain activity;
	
	
	private void startWaitAnimation(View view) {
		waitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
    	View icon = view.findViewById(R.id.imageWait);
    	icon.startAnimation(waitAnimation);
	}
	
	@Override
	public boolean onBack() {
		activity.showOnlineMenu(false);
		activity.markLeaveRequested();
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_wait, container, false);
		activity = (ActivityMain) getActivity();
		activity.hideActionBarAndLockDrawer();
		startWaitAnimation(rootView);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// getView is non-null here because onCreateView returned the inflated view.
		getView().findViewById(R.id.imageWait).clearAnimation();
	}
	
}
