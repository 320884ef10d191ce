/*
 * Drives turns in an online game. The local player's shots are applied here and sent through the
 * activity's message router, and the rival's shots arrive through resolveShot. A local attack
 * needs timerRunning, an unshot cell and the rival's ships. endTurn stops the game timer and shows
 * the rival's turn, and resolveShot starts the timer again if the player's fleet survives.
 * setCanStartTimer, setOwnShipsSent and setRivalShipsReceived each check the other flags before
 * the first start, and the end of the game resets all three.
 */
package com.welvedor.battleship;

import java.util.List;

/**
 * Online turns. The timer starts only when canStartTimer, rivalShipsReceived and ownShipsSent
 * are all true.
 */
public class PlayerTurnController extends TurnController {
	/**
	 * Once both fleets are exchanged, this flag decides whether the timer starts on this side or
	 * the rival's turn is shown.
	 */
	private boolean canStartTimer = false;
	private boolean rivalShipsReceived = false;
	private boolean ownShipsSent = false;
	
	public PlayerTurnController(ActivityMain activity, OnlineGameFragment gameFragment) {
		this.activity = activity;
		this.gameFragment = gameFragment;
	}
	
	private boolean isFreshTarget(BoardCell cell) {
		return !activity.getOpponentFleet().isShotAt(cell);
	}

	private void resetFlags() {
		canStartTimer = false;
		rivalShipsReceived = false;
		ownShipsSent = false;
	}
	
	private void startTimer() {
		timerRunning = true;
		System.out.println("arranco el timer");
		GameTimer.getInstance().start();
		((OnlineGameFragment)gameFragment).showTimer();
	}

	@Override
	public void playTurn() {
		// Only a win acts here; otherwise the turn waits for the rival's shot through resolveShot.
		if (isRivalFleetSunk()) {
			activity.clearPlacementFlag();
			gameFragment.onRivalFleetSunk();
			resetFlags();
		}
	}

	@Override
	public void attack(BoardCell cell, ShotPattern pattern) {
		// super.attack applies the shot locally before it is sent, and it checks canAttack again
		// itself.
		if (canAttack(cell)) {
			super.attack(cell, pattern);
			activity.getMessageRouter().sendShot(cell, pattern);
		}
	}

	public void attackRandomCell(ShotPattern pattern) {
		// Needs at least one free cell on the opponent board, since element 0 is taken.
		BoardCell cell = activity.getOpponentFleet().pickRandomFreeCells(1).get(0);
		attack(cell, pattern);
	}
	
	public void setCanStartTimer(boolean canStart) {
		canStartTimer = canStart;
		if (canStartTimer && ownShipsSent && rivalShipsReceived) {
			startTimer();
		}
	}
	
	@Override
	protected boolean canAttack(BoardCell cell) {
		return timerRunning && isFreshTarget(cell) && rivalShipsReceived;
	}

	@Override
	protected void endTurn() {
		timerRunning = false;
		System.out.println("cancelo el timer");
		GameTimer.getInstance().cancel();
		((OnlineGameFragment)gameFragment).switchToRivalTurn();
	}
	
	public void resolveShot(BoardCell cell, ShotPattern pattern) {
		// changedCells is cleared so that pattern.fire's callbacks collect only this shot's cells.
		// Ships sunk by the shot are found by removing the earlier ones from a fresh list.
		List<Ship> previouslySunk = activity.getSunkOwnShips();
		
		changedCells.clear();
		pattern.fire(cell, this, activity.getPlayerFleet());
		List<Ship> newlySunk = subtractAll(previouslySunk, activity.getSunkOwnShips());
		resolveRivalShots(newlySunk, changedCells, activity.getPlayerFleet());
		
		if (isLocalFleetSunk()) {
			activity.clearPlacementFlag();
			gameFragment.onOwnFleetSunk();
			resetFlags();
		} else {
			// Starts without checking the flags: surviving a rival shot makes it this player's
			// turn.
			startTimer();
		}
	}

	public void setOwnShipsSent() {
		ownShipsSent = true;
		if (rivalShipsReceived) {
			// Whichever of setOwnShipsSent and setRivalShipsReceived arrives second starts the timer.
			if (canStartTimer) {
				startTimer();
			} else {
				((OnlineGameFragment)gameFragment).switchToRivalTurn();
			}
		} else {
			((OnlineGameFragment)gameFragment).showRivalPlacingShips();
		}
	}

	/**
	 * Mirrors setOwnShipsSent; when the timer can start, the waiting message is hidden first.
	 */
	public void setRivalShipsReceived() {
		rivalShipsReceived = true;
		if (ownShipsSent) {
			if (canStartTimer) {
				((OnlineGameFragment)gameFragment).hideMessage();
				startTimer();
			} else {
				((OnlineGameFragment)gameFragment).showRivalTurn();
			}
		}
	}

	public boolean hasRivalShips() {
		return rivalShipsReceived;
	}
}
