/*
 * Single-player match screen against the device. Construction creates a ComputerTurnController and
 * has the activity build the opponent fleet and place it randomly. onCreateView then inflates the
 * offline layout, binds both boards and the shot button, and wires the touch and click listeners.
 * The callbacks used by the online mode for rival ships, incoming shots, chat, a new game and a
 * departed rival are left empty here.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class OfflineGameFragment extends BaseGameFragment {

	public OfflineGameFragment(ActivityMain active) {
		super(active);
		battleController = new ComputerTurnController(active, this);
		setUpOpponentFleet();
	}

	@Override
	public void onRivalShipsReceived() {
	}

	@Override
	public void showRivalLeftDialog() {
	}

	@Override
	public void onExit() {
		activity.showMainMenu();
		activity.showInterstitial();
	}

	private void setUpOpponentFleet() {
		activity.initOpponentFleet();
		activity.placeOpponentShipsRandomly();
	}

	/**
	 * In this mode showWinScreen, reached after a shot is fired, shows the win screen.
	 */
	@Override
	public void showWinScreen() {
		activity.showWinOffline();
	}

	@Override
	protected String getRivalName() {
		return "Android";
	}

	@Override
	protected void showLoseScreen() {
		activity.showLoseOffline();
	}

	private void bindOfflineListeners(View view) {
		// rivalBoard must already be found by onCreateView, because the touch listener is set on
		// it here.
		rivalBoard.setOnTouchListener(new OfflineBoardTouchListener(this));

		Button btChooseShot = (Button) view
				.findViewById(R.id.btn_chooseShot);
		btChooseShot
				.setOnClickListener(new OfflineChooseShotClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_play_game_offline,
				container, false);
		activity.hideActionBarAndLockDrawer();
		// Both fleets are read from the activity when the view is built, not in the constructor.
		this.playerFleet = activity.getPlayerFleet();
		this.opponentFleet = activity.getOpponentFleet();

		myBoard = (ViewBoardMine) view
				.findViewById(R.id.bvMyBoardOffline);
		myBoard.setActivity(activity);
		myBoard.invalidate();
		
		rivalBoard = (ViewBoardRival) view
				.findViewById(R.id.bvRivalBoardOffline);
		rivalBoard.setActivity(activity);
		rivalBoardPanel = (ViewGroup) view
				.findViewById(R.id.rivalBoardPanel);

		chooseShotButton = (Button) view
				.findViewById(R.id.btn_chooseShot);
		chooseShotButton.setText(shotType.getLabel());
		
		bindOfflineListeners(view);
		// bindViews runs after the boards are bound; it shows getRivalName, which is the fixed
		// name "Android" in this mode.
		bindViews(view);

		return view;
	}

	@Override
	public void startNewGame() {
	}

	@Override
	public void receiveRivalShot(BoardCell shotCoordinate, ShotPattern shotPattern) {
	}

	@Override
	public void onChatReceived() {
	}

	@Override
	public BaseGameFragment recreate() {
		// Builds a new fragment on the same activity, and that constructor again sets up and
		// randomly places a new opponent fleet.
		return new OfflineGameFragment(activity);
	}
}
