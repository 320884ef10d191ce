/*
 * Runs the computer opponent in offline games. The inherited attack handles the human's shot and
 * clears timerRunning through endTurn. Once that shot resolves, the scheduled playTurn either ends
 * the game or lets the current strategy shoot the player's fleet, and notifyTurnEnded sets
 * timerRunning again so the human may attack. onTargetHit swaps in a HunterAi around the hit cell,
 * and onTargetSunk swaps back to a fresh ProbabilityAi.
 */
package com.welvedor.battleship;

import java.util.List;

public class ComputerTurnController extends TurnController {
	private BoardListener strategy;
	
	public ComputerTurnController(ActivityMain activity, OfflineGameFragment gameFragment) {
		this.activity = activity;
		this.gameFragment = gameFragment;
		this.strategy = new ProbabilityAi(this.activity, this);
		// Starts true so the human may attack first.
		timerRunning = true;
	}
	
	private boolean isFreshTarget(BoardCell cell) {
		return !activity.getOpponentFleet().isShotAt(cell);
	}

	private void notifyTurnEnded() {
		activity.runOnUiThread(new ComputerTurnEndRunnable(this));
		timerRunning = true;
	}

	private void takeShot() {
		int sunkBefore = activity.getSunkOwnShips().size();
		BoardCell targetCell = strategy.getSelectedCoord();
		
		// A strategy with no cell left is replaced by a fresh ProbabilityAi, which is asked once
		// more.
		if (targetCell == null) {
			strategy = new ProbabilityAi(activity, this);
			targetCell = strategy.getSelectedCoord();
		}
		
		activity.getPlayerFleet().shootCell(targetCell);
		int sunkAfter = activity.getSunkOwnShips().size();
		// The sunk counts before and after the shot let the strategy tell whether this shot sank a
		// ship.
		strategy.markCell(sunkBefore, sunkAfter, targetCell);
		
		if (isLocalFleetSunk()) {
			gameFragment.onOwnFleetSunk();
		} else {
			notifyTurnEnded();
		}
	}

	@Override
	public void playTurn() {
		if (isRivalFleetSunk()) {
			gameFragment.onRivalFleetSunk();
		} else {
			takeShot();
		}
	}
	
	@Override
	protected boolean canAttack(BoardCell cell) {
		return timerRunning && isFreshTarget(cell);
	}

	@Override
	protected void endTurn() {
		timerRunning = false;
	}
	
	public void onTargetSunk(BoardCell cell) {
		strategy = new ProbabilityAi(activity, this);
		List<Ship> shipsHit = activity.getPlayerFleet().getShipsAt(cell);
		shootAroundSunkShips(shipsHit, activity.getPlayerFleet());
	}

	public void onTargetHit(BoardCell cell) {
		strategy = new HunterAi(activity, this, cell);
	}
}
