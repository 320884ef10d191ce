/*
 * The callback pair that GameTimer calls on each tick and on finish.
 */
package com.welvedor.battleship;

public interface TimerListener {

	void onFinished();

	void onTick(long millisUntilFinished);
}
