package com.welvedor.battleship;

import java.util.List;

/**
 * Online turns. The timer starts only when canStartTimer, boardReady and opponentReady are all
 * true.
 */
public class PlayerTurnController extends TurnController {
	private boolean canStartTimer = false;
	private boolean boardReady = false;
	private boolean opponentReady = false;
	
	public PlayerTurnController(ActivityMain activity, OnlineGameFragment board) {
		this.activity = activity;
		this.board = board;
	}
	
	private boolean isFreshTarget(BoardCell cell) {
		return !activity.getOpponentFleet().isOccupied(cell);
	}

	private void resetFlags() {
		canStartTimer = false;
		boardReady = false;
		opponentReady = false;
	}
	
	private void startTimer() {
		timerRunning = true;
		System.out.println("arranco el timer");
		GameTimer.getInstance().start();
		((OnlineGameFragment)board).showTimer();
	}

	@Override
	public void playTurn() {
		if (isRivalFleetSunk()) {
			activity.clearPlacementFlag();
			board.fireShot();
			resetFlags();
		}
	}

	@Override
	public void attack(BoardCell cell, ShotPattern pattern) {
		if (canAttack(cell)) {
			super.attack(cell, pattern);
			// The shot is sent to the opponent only after it has been applied locally.
			activity.getMessageRouter().sendShot(cell, pattern);
		}
	}

	public void attackFirstCell(ShotPattern pattern) {
		// Picks one random cell that is not yet shot.
		BoardCell cell = (BoardCell) activity.getOpponentFleet().pickRandomFreeCells(1).get(0);
		attack(cell, pattern);
	}
	
	public void setCanStartTimer(boolean canStart) {
		canStartTimer = canStart;
		if (canStartTimer && opponentReady && boardReady) {
			startTimer();
		}
	}
	
	@Override
	protected boolean canAttack(BoardCell cell) {
		return timerRunning && isFreshTarget(cell) && boardReady;
	}

	@Override
	protected void endTurn() {
		timerRunning = false;
		System.out.println("cancelo el timer");
		GameTimer.getInstance().cancel();
		((OnlineGameFragment)board).switchToRivalTurn();
	}
	
	/**
	 * Applies an incoming opponent shot to the own fleet, then starts this player's turn unless
	 * the fleet is lost.
	 */
	public void resolveShot(BoardCell cell, ShotPattern pattern) {
		List<Ship> previouslySunk = activity.getSunkOwnShips();
		
		changedCells.clear();
		pattern.fire(cell, this, activity.getPlayerFleet());
		List<Ship> newlySunk = subtractAll(previouslySunk, activity.getSunkOwnShips());
		resolveRivalShots(newlySunk, changedCells, activity.getPlayerFleet());
		
		if (isLocalFleetSunk()) {
			activity.clearPlacementFlag();
			board.lockShooting();
			resetFlags();
		} else {
			startTimer();
		}
	}

	public void setOpponentReady() {
		opponentReady = true;
		if (boardReady) {
			// Whichever of setOpponentReady and setBoardReady arrives second starts the timer.
			if (canStartTimer) {
				startTimer();
			} else {
				((OnlineGameFragment)board).switchToRivalTurn();
			}
		} else {
			((OnlineGameFragment)board).showRivalPlacingShips();
		}
	}

	public void setBoardReady() {
		boardReady = true;
		if (opponentReady) {
			if (canStartTimer) {
				((OnlineGameFragment)board).hideMessage();
				startTimer();
			} else {
				((OnlineGameFragment)board).showRivalTurn();
			}
		}
	}

	public boolean isBoardReady() {
		return boardReady;
	}
}
