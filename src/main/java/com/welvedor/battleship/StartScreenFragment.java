/*
 * Splash screen. onCreateView shows the game logo and fades in the studio logo over fadeDuration.
 * It schedules TurnTimerTask on a Timer after splashDelay and attaches a ViewSizeListener to the
 * container's global layout events. Back presses are not handled here.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.Timer;

public class StartScreenFragment extends BaseFragment {
	/**
	 * Both this delay and fadeDuration are in milliseconds.
	 */
	private int splashDelay = 3000;
	private ImageView logoView;
	ActivityMain activity;
	private ImageView studioLogo;
	private ViewGroup container;
	private int fadeDuration = 2000;

	private void scheduleStart() {
		Timer mTimer = new Timer();
		mTimer.schedule(new TurnTimerTask(this), this.splashDelay);
	}

	private void bindStudioLogo(View view) {
		this.studioLogo = (ImageView) view.findViewById(R.id.imgWelveDor);
		Animation studioLogoAnimation = new AlphaAnimation(0, 1);
		studioLogoAnimation.setDuration(fadeDuration);
		studioLogo.setImageResource(R.drawable.potato_ideas);
		studioLogo.setAnimation(studioLogoAnimation);
	}

	private void bindLogo(View view) {
		this.logoView = (ImageView) view.findViewById(R.id.imgLogo);
		this.logoView.setImageResource(R.drawable.logo_acuarela);
	}

	@Override
	public boolean onBack() {
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_start_screen, container,
				false);
		// The activity is taken from getActivity here, not passed to a constructor as in the game
		// fragments, so it is only set once the view is being created.
		activity = (ActivityMain) this.getActivity();
		activity.hideActionBarAndLockDrawer();
		bindLogo(view);
		bindStudioLogo(view);
		scheduleStart();

		this.container = (ViewGroup) view
						 .findViewById(R.id.startScreenContainer);
		ViewTreeObserver observer = this.container.getViewTreeObserver();
		// The listener is given this fragment and the inflated root view, and is registered on the
		// container's tree observer after inflation.
		observer.addOnGlobalLayoutListener(new ViewSizeListener(this, view));

		return view;
	}
}
