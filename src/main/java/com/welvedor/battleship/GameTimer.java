/*
 * Shared countdown that passes CountDownTimer callbacks on to registered listeners. A single
 * static instance counts down 29 seconds in 1-second steps, and screens register through the add
 * methods and later remove themselves. Both onTick and onFinish loop over a snapshot copy, so a
 * listener may unregister inside its own callback. Start and cancel are the inherited
 * CountDownTimer methods.
 */
package com.welvedor.battleship;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

public class GameTimer extends CountDownTimer {

	private static GameTimer instance = new GameTimer(29000, 1000);
	private List<TimerListener> tickListeners = new ArrayList<TimerListener>();
	private List<TimerListener> finishListeners = new ArrayList<TimerListener>();

	public GameTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public static GameTimer getInstance() {
		return instance;
	}

	/**
	 * There is no duplicate check: a listener added twice is called twice, and each remove drops
	 * only one entry.
	 */
	public void addFinishListener(TimerListener listener) {
		finishListeners.add(listener);
	}

	public void removeFinishListener(TimerListener listener) {
		finishListeners.remove(listener);
	}

	public void addTickListener(TimerListener listener) {
		tickListeners.add(listener);
	}

	public void removeTickListener(TimerListener listener) {
		tickListeners.remove(listener);
	}

	@Override
	public void onFinish() {
		// Runs over a copy: a listener that leaves the screen here removes itself from the list.
		for (TimerListener listener : new ArrayList<TimerListener>(finishListeners)) {
			listener.onFinished();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		for (TimerListener listener : new ArrayList<TimerListener>(tickListeners)) {
			listener.onTick(millisUntilFinished);
		}

	}

}
