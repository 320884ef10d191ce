/*
 * Shared screen logic for a battleship match, extended by the offline and online game fragments.
 * Touches on the rival board become cells through toBoardCell and isValidCell. Shot results are
 * shown by playEffectAt, which lays a one-shot frame animation over the rival panel. Once the
 * animation has played, it is hidden and finishTurn counts the shot, redraws both boards,
 * refreshes the ship tallies and tells the turn controller. After a loss the surviving rival ships
 * fade in, counted down by pendingAnimations; after a win a GameResult is recorded and the win
 * screen follows a pause.
 */
package com.welvedor.battleship;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseGameFragment extends BaseFragment implements
		EndGameListener {
	/**
	 * Each game screen keeps its own activity, so two games can run in one process.
	 */
	protected ActivityMain activity;
	protected TextView myShip2Count;
	protected TextView myShip3Count;
	protected TextView myShip4Count;
	protected TextView myShip5Count;
	protected TextView rivalShip2Count;
	protected TextView rivalShip3Count;
	protected TextView rivalShip4Count;
	protected TextView rivalShip5Count;
	protected TextView myNameText;
	protected TextView rivalNameText;
	protected Button chooseShotButton;
	protected ImageView ship2Icon;
	protected ImageView ship3Icon;
	protected ImageView ship4Icon;
	protected ImageView ship5Icon;
	protected ViewBoardMine myBoard;
	protected ViewBoardRival rivalBoard;
	protected ViewGroup rivalBoardPanel;
	protected Board playerFleet;
	protected ShotPattern shotType;
	protected Board opponentFleet;
	/**
	 * Frame images are taken from the activity in the constructor; each create*Animation method
	 * reads indices 0 to 3, so every array needs at least four entries.
	 */
	private Drawable[] radarWaterFrames;
	private Drawable[] radarShipFrames;
	private Drawable[] waterFrames;
	private Drawable[] explosionFrames;
	/**
	 * Per-frame times in milliseconds: the short one is for hit and water effects, the long one
	 * for the two radar effects.
	 */
	private int shortFrameDuration = 100;
	private int longFrameDuration = 175;
	/**
	 * Length in milliseconds of each rival-ship fade-in shown after a loss.
	 */
	private long fadeDuration = 5000;
	/**
	 * Play time in milliseconds, summed over the spans between a resume and a stop or win, and
	 * passed into GameResult.
	 */
	protected int elapsedMillis = 0;
	protected Time lastResumeTime = new Time();
	protected TurnController battleController;
	/**
	 * Raised once per finished board effect in finishTurn and stored in GameResult.
	 */
	protected int shotCount = 0;
	/**
	 * Counts fade-ins still running; showLoseScreen runs when it reaches zero.
	 */
	protected int pendingAnimations;

	public abstract void onRivalShipsReceived();

	protected abstract String getRivalName();

	protected abstract void showLoseScreen();
	
	/**
	 * Reads the cannon shot label and all four frame arrays from the activity at construction, so
	 * the activity must already be able to supply them.
	 */
	public BaseGameFragment(ActivityMain active) {
		activity = active;
		this.shotType = new CannonShot(activity.getResources().getString(
				R.string.cannonShot));
		this.radarWaterFrames = activity.getRadarWaterFrames();
		this.radarShipFrames = activity.getRadarShipFrames();
		this.waterFrames = activity.getWaterFrames();
		this.explosionFrames = activity.getHitFrames();
	}

	/**
	 * Banks the time since the last resume, records the result, then shows the win screen from a
	 * background thread after a delay.
	 */
	public void onRivalFleetSunk() {
		updateElapsedTime();
		activity.setGameResult(new GameResult(activity.getOwnShips(),
				activity.getOpponentShips(), elapsedMillis, shotCount));
		new Thread(new DelayedTurnStarter(this)).start();
	}

	/**
	 * Blocks further shot choices, refreshes tallies and boards, then starts the fade-ins; the
	 * lose screen comes later from onAnimationFinished, not from here.
	 */
	public void onOwnFleetSunk() {
		chooseShotButton.setEnabled(false);
		updateShipCounts();
		invalidateBoards();
		revealRivalShips();
	}

	// converts a touch position into a cell of the rival board
	protected BoardCell toBoardCell(MotionEvent event) {
		int x = (int) event.getX() - rivalBoard.getOffsetX();
		int y = (int) event.getY() - rivalBoard.getOffsetY();
		// Rounds down, so with 30 px squares x = 95 gives cell 3 and x = -10 gives -1, off the grid.
		int cellX = (int) Math.floor((double) x / rivalBoard.getSquareSize());
		int cellY = (int) Math.floor((double) y / rivalBoard.getSquareSize());
		return new BoardCell(cellX, cellY);
	}

	public abstract void showWinScreen();

	/**
	 * Looks up the name, tally and icon views in the inflated layout and sizes their text from the
	 * activity. It ends with updateShipCounts, so the tallies are filled before the first turn.
	 */
	protected void bindViews(View view) {
		this.myNameText = (TextView) view.findViewById(R.id.my_name);
		myNameText.setTextSize(activity.getSmallTextSize());

		this.rivalNameText = (TextView) view.findViewById(R.id.rival_name);
		rivalNameText.setTextSize(activity.getSmallTextSize());
		rivalNameText.setText(getRivalName());

		this.myShip2Count = (TextView) view.findViewById(R.id.my_cant_ship2);
		myShip2Count.setTextSize(activity.getSmallTextSize());
		this.myShip3Count = (TextView) view.findViewById(R.id.my_cant_ship3);
		myShip3Count.setTextSize(activity.getSmallTextSize());
		this.myShip4Count = (TextView) view.findViewById(R.id.my_cant_ship4);
		myShip4Count.setTextSize(activity.getSmallTextSize());
		this.myShip5Count = (TextView) view.findViewById(R.id.my_cant_ship5);
		myShip5Count.setTextSize(activity.getSmallTextSize());

		this.rivalShip5Count = (TextView) view
				.findViewById(R.id.rival_cant_ship5);
		rivalShip5Count.setTextSize(activity.getSmallTextSize());
		this.rivalShip4Count = (TextView) view
				.findViewById(R.id.rival_cant_ship4);
		rivalShip4Count.setTextSize(activity.getSmallTextSize());
		this.rivalShip3Count = (TextView) view
				.findViewById(R.id.rival_cant_ship3);
		rivalShip3Count.setTextSize(activity.getSmallTextSize());
		this.rivalShip2Count = (TextView) view
				.findViewById(R.id.rival_cant_ship2);
		rivalShip2Count.setTextSize(activity.getSmallTextSize());
		this.ship5Icon = (ImageView) view.findViewById(R.id.ship5);
		this.ship4Icon = (ImageView) view.findViewById(R.id.ship4);
		this.ship3Icon = (ImageView) view.findViewById(R.id.ship3);
		this.ship2Icon = (ImageView) view.findViewById(R.id.ship2);

		updateShipCounts();
	}

	public abstract void startNewGame();

	public abstract void receiveRivalShot(BoardCell shotCoordinate, ShotPattern shotPattern);

	public void setShotType(ShotPattern newShotType) {
		shotType = newShotType;
	}

	/**
	 * Accepts only 0 to 9 on both axes, a 10 by 10 grid. A touch beside the board can map to -1 or
	 * 10, so a cell such as (10, 4) is rejected here.
	 */
	protected boolean isValidCell(BoardCell coordinate) {
		return coordinate.getX() >= 0 && coordinate.getX() <= 9
				&& coordinate.getY() >= 0 && coordinate.getY() <= 9;
	}

	/**
	 * Writes how many ships of each length from 2 to 5 the activity reports for each side; the
	 * numbers come from the activity, not from playerFleet or opponentFleet.
	 */
	public void updateShipCounts() {
		myShip2Count.setText(Integer.toString(activity
				.countOwnShipsOfLength(2)));
		myShip3Count.setText(Integer.toString(activity
				.countOwnShipsOfLength(3)));
		myShip4Count.setText(Integer.toString(activity
				.countOwnShipsOfLength(4)));
		myShip5Count.setText(Integer.toString(activity
				.countOwnShipsOfLength(5)));
		try {
			rivalShip2Count.setText(Integer.toString(activity
					.countOpponentShipsOfLength(2)));
			rivalShip3Count.setText(Integer.toString(activity
					.countOpponentShipsOfLength(3)));
			rivalShip4Count.setText(Integer.toString(activity
					.countOpponentShipsOfLength(4)));
			rivalShip5Count.setText(Integer.toString(activity
					.countOpponentShipsOfLength(5)));
		} catch (Exception e) {
			System.out.println("error en el update ship table");
			rivalShip2Count.setText(Integer.toString(activity
					.countOwnShipsOfLength(2)));
			rivalShip3Count.setText(Integer.toString(activity
					.countOwnShipsOfLength(3)));
			rivalShip4Count.setText(Integer.toString(activity
					.countOwnShipsOfLength(4)));
			rivalShip5Count.setText(Integer.toString(activity
					.countOwnShipsOfLength(5)));
		}
	}

	protected void invalidateBoards() {
		myBoard.invalidate();
		rivalBoard.invalidate();
	}

	// fades in the rival ships that were not sunk
	protected void revealRivalShips() {
		List<Ship> ships = activity.getOpponentShipCopies();
		ships.removeAll(activity.getSunkOpponentShips());
		// The counter is set before any fade starts, so onAnimationFinished reaches zero only
		// after the last fade. If no rival ship survives, it stays at zero, no fade ends, and
		// showLoseScreen is not reached through this path.
		pendingAnimations = ships.size();
		for (Ship ship : ships) {
			showShipImage(ship, rivalBoard);
		}
	}

	/**
	 * Replaces whatever shot setShotType chose with a new cannon shot and relabels the button with
	 * that shot's name.
	 */
	public void resetCannonShot() {
		shotType = new CannonShot(activity.getResources().getString(
				R.string.cannonShot));
		chooseShotButton.setText(shotType.getName());
	}

	/**
	 * The four show methods differ only in the frame sequence they build; each plays on the rival
	 * board and, through playEffectAt, ends the turn when the effect finishes.
	 */
	public void showExplosionAt(BoardCell coordinate) {
		AnimationDrawable explosionAnimation = createExplosionAnimation();
		playEffectAt(coordinate, explosionAnimation, rivalBoard);
	}

	public void showWaterAt(BoardCell coordinate) {
		AnimationDrawable waterAnimation = createWaterAnimation();
		playEffectAt(coordinate, waterAnimation, rivalBoard);
	}

	public void showRadarWaterAt(BoardCell coordinate) {
		AnimationDrawable radarWaterAnimation = createRadarWaterAnimation();
		playEffectAt(coordinate, radarWaterAnimation, rivalBoard);
	}

	public void showRadarShipAt(BoardCell coordinate) {
		AnimationDrawable radarShipAnimation = createRadarShipAnimation();
		playEffectAt(coordinate, radarShipAnimation, rivalBoard);
	}

	/**
	 * Places a one-square ImageView at the cell's pixel position, where left = offsetX +
	 * squareSize * x; with offset 20, square 30 and x = 3, the left margin is 110 px.
	 */
	private void playEffectAt(BoardCell coordinate,
			AnimationDrawable animationDrawable, BoardView destination) {
		ImageView imageView = new ImageView(activity);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				destination.getSquareSize(), destination.getSquareSize());
		layout.setMargins(
				destination.getOffsetX() + destination.getSquareSize()
						* coordinate.getX(), destination.getOffsetY()
						+ destination.getSquareSize() * coordinate.getY(), 0, 0);
		imageView.setBackgroundDrawable(animationDrawable);
		rivalBoardPanel.addView(imageView, layout);

		// Starting is posted to the view's queue, so the animation begins on the UI thread after
		// the view has been added.
		imageView.post(new AnimationStarter(this, animationDrawable));

		// Total play time is the sum of the frame durations: 6 × 100 = 600 ms for a hit or splash,
		// and 7 × 175 = 1225 ms for either radar effect.
		long duration = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			duration += animationDrawable.getDuration(i);
		}

		// hides the effect once all of its frames have been played
		Timer timer = new Timer();
		// The extra 50 ms lets the last frame show before the view is hidden; the task runs on the
		// Timer's own thread, not the UI thread.
		timer.schedule(new FrameTimerTask(this, imageView, animationDrawable,
				timer), duration + 50);
	}

	/**
	 * Fades a ship bitmap from transparent to opaque over fadeDuration. The image is sized by the
	 * ship for the board's square size and anchored at its origin cell, and the listener reports
	 * each fade's end to onAnimationFinished.
	 */
	private void showShipImage(Ship ship, BoardView destination) {
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(fadeDuration);
		animation.setAnimationListener(new AnimationEndListener(this));
		ImageView imageView = new ImageView(activity);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				ship.getPixelWidth(destination.getSquareSize()),
				ship.getPixelHeight(destination.getSquareSize()));
		layout.setMargins(
				destination.getOffsetX() + destination.getSquareSize()
						* ship.getOrigin().getX(),
				destination.getOffsetY() + destination.getSquareSize()
						* ship.getOrigin().getY(), 0, 0);
		imageView.setImageBitmap(ship.getImage());
		imageView.setAnimation(animation);

		rivalBoardPanel.addView(imageView, layout);
	}

	/**
	 * Plays frames 0, 1, 2, 3, 2, 1 once; setOneShot stops the animation instead of looping, and
	 * the timer in playEffectAt depends on that fixed length.
	 */
	private AnimationDrawable createExplosionAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(explosionFrames[0], shortFrameDuration);
		animation.addFrame(explosionFrames[1], shortFrameDuration);
		animation.addFrame(explosionFrames[2], shortFrameDuration);
		animation.addFrame(explosionFrames[3], shortFrameDuration);
		animation.addFrame(explosionFrames[2], shortFrameDuration);
		animation.addFrame(explosionFrames[1], shortFrameDuration);
		animation.setOneShot(true);
		return animation;
	}

	private AnimationDrawable createWaterAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(waterFrames[0], shortFrameDuration);
		animation.addFrame(waterFrames[1], shortFrameDuration);
		animation.addFrame(waterFrames[2], shortFrameDuration);
		animation.addFrame(waterFrames[3], shortFrameDuration);
		animation.addFrame(waterFrames[2], shortFrameDuration);
		animation.addFrame(waterFrames[1], shortFrameDuration);
		animation.setOneShot(true);
		return animation;
	}

	/**
	 * Both radar sequences run from frame 0 to 3 and back to 0, which is seven frames at the long
	 * duration, played once.
	 */
	private AnimationDrawable createRadarShipAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(radarShipFrames[0], longFrameDuration);
		animation.addFrame(radarShipFrames[1], longFrameDuration);
		animation.addFrame(radarShipFrames[2], longFrameDuration);
		animation.addFrame(radarShipFrames[3], longFrameDuration);
		animation.addFrame(radarShipFrames[2], longFrameDuration);
		animation.addFrame(radarShipFrames[1], longFrameDuration);
		animation.addFrame(radarShipFrames[0], longFrameDuration);
		animation.setOneShot(true);
		return animation;
	}

	private AnimationDrawable createRadarWaterAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(radarWaterFrames[0], longFrameDuration);
		animation.addFrame(radarWaterFrames[1], longFrameDuration);
		animation.addFrame(radarWaterFrames[2], longFrameDuration);
		animation.addFrame(radarWaterFrames[3], longFrameDuration);
		animation.addFrame(radarWaterFrames[2], longFrameDuration);
		animation.addFrame(radarWaterFrames[1], longFrameDuration);
		animation.addFrame(radarWaterFrames[0], longFrameDuration);
		animation.setOneShot(true);
		return animation;
	}

	/**
	 * Called once for each ended fade; only the call that brings the count to zero shows the lose
	 * screen.
	 */
	private void onAnimationFinished() {
		pendingAnimations--;
		if (pendingAnimations == 0) {
			showLoseScreen();
		}
	}

	/**
	 * Reached on the UI thread from AnimationFinisher after each effect, so every effect shown,
	 * radar ones included, adds one to shotCount before the controller is told the shot is
	 * resolved.
	 */
	private void finishTurn() {
		shotCount++;
		invalidateBoards();
		updateShipCounts();
		battleController.onShotResolved();
	}

	/**
	 * Millis difference is cast to int; it assumes lastResumeTime was set by a resume. The mark
	 * moves to now, so the next call adds only the time since this one.
	 */
	private void updateElapsedTime() {
		Time now = new Time();
		now.setToNow();
		elapsedMillis += (int) (now.toMillis(true) - lastResumeTime.toMillis(true));
		lastResumeTime = now;
	}

	/**
	 * Banks the time played since the last resume; onResume moves the mark forward again, so time
	 * spent stopped is not counted.
	 */
	@Override
	public void onStop() {
		super.onStop();
		updateElapsedTime();
	}

	@Override
	public void onResume() {
		super.onResume();
		lastResumeTime.setToNow();
	}

	public abstract void onChatReceived();

	public abstract BaseGameFragment recreate();

	/**
	 * Every back press opens the abandon-game dialog and reports the press as handled.
	 */
	@Override
	public boolean onBack() {
		new AbandonGameDialog(this).show(getActivity().getSupportFragmentManager(), "dialogAbandonGame");
		return true;
	}

	private final class AnimationEndListener implements Animation.AnimationListener {
		final BaseGameFragment fragment;
		AnimationEndListener(BaseGameFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			fragment.onAnimationFinished();
		}
	}

	private final class DelayedTurnStarter implements Runnable {
		final BaseGameFragment fragment;
		DelayedTurnStarter(BaseGameFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void run() {
			try {
				// Delay before showWinScreen so the last effect can be seen; interruption only logs
				// and goes on.
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				System.out.println("error: " + e.toString());
			}
			fragment.showWinScreen();
		}
	}

	/**
	 * Passed to post in playEffectAt, so start is called from the view's queue on the UI thread.
	 */
	private final class AnimationStarter implements Runnable {
		final BaseGameFragment fragment;
		private final AnimationDrawable animation;
		AnimationStarter(BaseGameFragment fragment, AnimationDrawable animation) {
			this.fragment = fragment;
			this.animation = animation;
		}
		@Override
		public void run() {
			animation.start();
		}
	}

	/**
	 * Fires on the Timer thread, where views must not be touched, so it hands the clean-up to
	 * AnimationFinisher through runOnUiThread.
	 */
	private final class FrameTimerTask extends TimerTask {
		final BaseGameFragment fragment;
		private final ImageView view;
		private final AnimationDrawable drawable;
		private final Timer timer;
		FrameTimerTask(BaseGameFragment fragment, ImageView view, AnimationDrawable drawable,
				Timer timer) {
			this.fragment = fragment;
			this.view = view;
			this.drawable = drawable;
			this.timer = timer;
		}
		@Override
		public void run() {
			activity.runOnUiThread(new AnimationFinisher(this, view, drawable, timer));
		}
	}

	private final class AnimationFinisher implements Runnable {
		final FrameTimerTask task;
		private final ImageView view;
		private final AnimationDrawable drawable;
		private final Timer timer;
		AnimationFinisher(FrameTimerTask task, ImageView view, AnimationDrawable drawable,
				Timer timer) {
			this.task = task;
			this.view = view;
			this.drawable = drawable;
			this.timer = timer;
		}
		@Override
		public void run() {
			// Hides the overlay, ends the turn and stops the drawable, then cancels the timer; its
			// single task has run, and cancelling ends the timer's thread.
			view.setVisibility(View.GONE);
			task.fragment.finishTurn();
			drawable.stop();
			timer.cancel();
		}
	}
}
