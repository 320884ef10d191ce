/*
 * Two-player match screen that drives a PlayerTurnController, casting battleController to that
 * type wherever rival ships, sent ships, readiness, incoming shots or a timed-out turn must be
 * reported. While resumed, it listens to the shared GameTimer: each tick redraws the countdown,
 * and the finish fires a random shot with the current shot type. The message area shows the timer,
 * the rival's turn, or that the rival is still placing ships; updateTurnView chooses among these
 * on each resume.
 */
package com.welvedor.battleship;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class OnlineGameFragment extends BaseGameFragment implements
		TimerListener {
	private TextView messageText;
	private TextView timerText;
	private ImageView sandWatchImage;
	private ImageButton chatButton;
	/**
	 * Read by OnlineBoardTouchListener and set only in onOwnFleetSunk; once it is set, taps on the
	 * board no longer attack.
	 */
	boolean shotLocked;

	public OnlineGameFragment(ActivityMain active) {
		super(active);
		battleController = new PlayerTurnController(activity, this);
		prepareOpponentFleet();
	}

	private void prepareOpponentFleet() {
		activity.resetOpponentFleetIfNeeded();
	}
	
	@Override
	public void onRivalShipsReceived() {
		((PlayerTurnController) battleController).setRivalShipsReceived();
	}

	private void unregisterTimerListeners() {
		GameTimer.getInstance().removeTickListener(this);
		GameTimer.getInstance().removeFinishListener(this);
	}

	/**
	 * When the turn clock runs out, the display is pinned at 00:00, a sound plays, and a shot is
	 * fired at a random cell with whatever shot type is selected.
	 */
	@Override
	public void onFinished() {
		timerText.setText("00:00");
		SoundManager.play("campana");

		((PlayerTurnController) battleController).attackRandomCell(shotType);
	}

	@Override
	public void onExit() {
		activity.leaveRoom();
		activity.showOnlineMenu(false);
		activity.showInterstitial();
	}

	@Override
	public void showRivalLeftDialog() {
		new RivalLeftDialog(this).show(getActivity().getSupportFragmentManager(), "dialogRivalLeftGame");

	}

	private String getTimerPrefix() {
		return "00:";
	}

	private String getPaddedTimerPrefix() {
		return getTimerPrefix() + "0";
	}

	/**
	 * A running timer takes priority. Otherwise the message shows the rival's turn once the
	 * rival's ships are in, or that the rival is still placing them.
	 */
	private void updateTurnView() {
		if (battleController.isTimerRunning()) {
			showTimer();
		} else if (((PlayerTurnController) battleController).hasRivalShips()) {
			showRivalTurn();
		} else {
			showRivalPlacingShips();
		}
	}

	private void bindOnlineViews(View view) {
		myBoard = (ViewBoardMine) view
				.findViewById(R.id.bvMyBoardOnline);
		myBoard.setActivity(activity);

		rivalBoard = (ViewBoardRival) view
				.findViewById(R.id.bvRivalBoardOnline);
		rivalBoard.setActivity(activity);
		rivalBoardPanel = (ViewGroup) view
				.findViewById(R.id.rivalBoardPanel);

		chooseShotButton = (Button) view.findViewById(R.id.btn_chooseShot);
		chooseShotButton.setText(shotType.getLabel());

		sandWatchImage = (ImageView) view
							 .findViewById(R.id.imageSandWatch);
		sandWatchImage.setVisibility(View.GONE);

		chatButton = (ImageButton) view.findViewById(R.id.btnOpenChat);
		timerText = (TextView) view
				.findViewById(R.id.textTimer);
		messageText = (TextView) view
				.findViewById(R.id.textMessageToUser);
	}

	private void bindOnlineListeners(View view) {
		rivalBoard.setOnTouchListener(new OnlineBoardTouchListener(this));
		chatButton.setOnClickListener(new ChatButtonClickListener(this));

		Button btChooseShot = (Button) view
				.findViewById(R.id.btn_chooseShot);
		btChooseShot
				.setOnClickListener(new OnlineChooseShotClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_play_game_online,
				container, false);
		activity.hideActionBarAndLockDrawer();

		this.playerFleet = activity.getPlayerFleet();
		this.opponentFleet = activity.getOpponentFleet();

		// bindOnlineViews must run before bindOnlineListeners, which sets listeners on the
		// rivalBoard and chatButton found there; bindViews comes last.
		bindOnlineViews(view);
		bindOnlineListeners(view);
		bindViews(view);

		return view;
	}

	@Override
	public boolean onBack() {
		System.out.println("backButtonPressed en playonline. la app esta resumed?" + isResumed());
		return super.onBack();
	}

	/**
	 * Swaps the chat icon to its full version; ChatButtonClickListener swaps it back when the chat
	 * is opened.
	 */
	@Override
	public void onChatReceived() {
		SoundManager.play("chat");
		chatButton.setBackgroundResource(R.drawable.ic_chat_full);

	}

	@Override
	public BaseGameFragment recreate() {
		return new OnlineGameFragment(activity);
	}

	@Override
	public void showWinScreen() {
		activity.showWinOnline();
	}

	@Override
	protected String getRivalName() {
		return activity.getRivalName();
	}
	
	@Override
	protected void showLoseScreen() {
		activity.showLoseOnline();
	}
	
	/**
	 * If isVisible() is false it goes straight to the lose screen; otherwise it blocks board shots and
	 * chat before the base lock.
	 */
	@Override
	public void onOwnFleetSunk() {
		if (!isVisible()) {
			showLoseScreen();
		} else {
			this.shotLocked = true;
			chatButton.setEnabled(false);	
			super.onOwnFleetSunk();
		}
	}

	/**
	 * Sends this player's ships through the activity's message router, then tells the controller
	 * they were sent.
	 */
	@Override
	public void startNewGame() {
		activity.getMessageRouter().sendShips();
		((PlayerTurnController) battleController).setOwnShipsSent();
	}

	/**
	 * Seconds are truncated by integer division. 25400 ms shows "00:25" in black, while 9999 ms
	 * gives 9 and shows "00:09" in red, with a sound on each such tick.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		int timeLeft = (int) (millisUntilFinished / 1000);
		timerText.setTextColor(Color.BLACK);
		sandWatchImage.setVisibility(View.VISIBLE);

		if (timeLeft >= 10) {
			timerText.setText(getTimerPrefix() + Integer.toString(timeLeft));
		} else {
			SoundManager.play("reloj");
			timerText.setTextColor(Color.RED);
			timerText.setText(getPaddedTimerPrefix()
					+ Integer.toString(timeLeft));
		}
	}

	/**
	 * The controller applies the rival's shot, then both boards and the tallies are redrawn;
	 * unlike finishTurn, no effect is played and shotCount does not change.
	 */
	@Override
	public void receiveRivalShot(BoardCell shotCoordinate, ShotPattern shotPattern) {
		((PlayerTurnController) battleController).resolveShot(shotCoordinate, shotPattern);
		super.invalidateBoards();
		super.updateShipCounts();
	}

	/**
	 * Passes readiness to the controller as whether it may start the turn timer.
	 */
	public void setReady(boolean ready) {
		((PlayerTurnController) battleController).setCanStartTimer(ready);
	}

	public void showRivalTurn() {
		System.out.println("turno del oponente");
		timerText.setVisibility(View.GONE);
		sandWatchImage.setVisibility(View.GONE);
		String message = activity.getResources().getString(
				R.string.rivalTurn);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(message);
	}

	public void showTimer() {
		messageText.setVisibility(View.GONE);
		timerText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only changes the text and leaves visibility as it was, so the message appears only if
	 * messageText is already visible.
	 */
	public void showRivalPlacingShips() {
		String message = activity.getResources().getString(
				R.string.rivalPlacingShips);
		messageText.setText(message);
	}

	public void hideMessage() {
		messageText.setVisibility(View.GONE);
	}

	public void switchToRivalTurn() {
		messageText.setVisibility(View.GONE);
		showRivalTurn();
	}

	/**
	 * Registers with the shared GameTimer on every resume, matching the removal in onPause, then
	 * refreshes the turn view for the current state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		GameTimer.getInstance().addTickListener(this);
		GameTimer.getInstance().addFinishListener(this);
		updateTurnView();
	}

	@Override
	public void onPause() {
		unregisterTimerListeners();
		super.onPause();
	}
}
