/*
 * Main menu screen with online and offline play buttons, a sign-in bar and a +1 button.
 * onCreateView shows the action bar, unlocks the drawer, binds the views and attaches the
 * listeners; offline play and sign-in use click listeners, while the online button uses a touch
 * listener. onShowFragment and onReset make the sign-in bar visible and slide it up or down.
 * Sliding up enables the sign-in button, and sliding down disables it. Back finishes the activity.
 */
package com.welvedor.battleship;

import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.plus.PlusOneButton;

public class MainMenuFragment extends BaseFragment {

	private Button onlineButton;
	private Button offlineButton;
	ActivityMain activity;
	private ViewGroup signInBar;
	private PlusOneButton plusOneButton;

	private void bindViews(View root) {
		// A signed-in user starts with the bar gone; onShowFragment or onReset make it visible
		// again before animating it.
		if (activity.isSignedIn()) {
			root.findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
		}
		onlineButton = (Button) root.findViewById(R.id.btn_playOnline);
		offlineButton = (Button) root.findViewById(R.id.btn_playOffline);
		signInBar = (ViewGroup) root.findViewById(R.id.sign_in_bar);
	}

	private void bindListeners(View root) {
		offlineButton.setOnClickListener(new PlayOfflineListener(this));
		root.findViewById(R.id.sign_in_button).setOnClickListener(
				new SignInListener(this));
		onlineButton.setOnTouchListener(new ModeTouchListener(this));
	}

	@Override
	public void onShowFragment() {
		if (getView().findViewById(R.id.sign_in_bar).getVisibility() == View.GONE)
			getView().findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
		Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_up);
		getView().findViewById(R.id.sign_in_bar).startAnimation(slide);
		getView().findViewById(R.id.sign_in_button).setEnabled(true);
	}

	@Override
	public void onReset() {
		if (getView().findViewById(R.id.sign_in_bar).getVisibility() == View.GONE)
			getView().findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
		Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_down);
		getView().findViewById(R.id.sign_in_bar).startAnimation(slide);
		getView().findViewById(R.id.sign_in_button).setEnabled(false);
	}

	@Override
	public boolean onBack() {
		activity.finish();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View root = inflater.inflate(R.layout.fragment_main_menu,
				container, false);

		activity = (ActivityMain) getActivity();

		activity.showActionBarAndUnlockDrawer();

		bindViews(root);
		bindListeners(root);

		plusOneButton = (PlusOneButton) root.findViewById(R.id.plus_one_button);

		return root;
	}

	/**
	 * Starts the background transition over 1 ms, so the fade-in is effectively immediate, while
	 * fadeOutSignIn reverses it over 300 ms; both need the bar's background to be a
	 * TransitionDrawable, or the cast throws.
	 */
	public void fadeInSignIn() {
		TransitionDrawable drawable = (TransitionDrawable) signInBar
				.getBackground();
		drawable.startTransition(1);
	}

	public void fadeOutSignIn() {
		TransitionDrawable drawable = (TransitionDrawable) signInBar
				.getBackground();
		drawable.reverseTransition(300);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Initializes the +1 button on each resume with the store URL and request code 0.
		plusOneButton.initialize("http://play.google.com/store/apps/details?id=com.example.battleship", 0);
	}

}
