/*
 * Shared shot handling for both game modes. attack ends the local turn and fires a ShotPattern at
 * the opponent's board; the pattern calls back shootCells or revealCells, which record each
 * touched cell in changedCells. resolveShots then marks each cell, plays one sound and shoots
 * around newly sunk ships. onShotResolved counts shown cells, and when the count reaches the
 * number of changed cells a Timer runs DelayedTurnTask, which ends on the UI thread in the
 * subclass's playTurn.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public abstract class TurnController {
	/**
	 * Whether the local player may attack now; subclasses set it, and endTurn clears it.
	 */
	protected boolean timerRunning = false;
	protected ActivityMain activity;
	protected BaseGameFragment gameFragment;

	/**
	 * Cleared before each fire and filled only by shootCells and revealCells.
	 */
	protected List<BoardCell> changedCells = new ArrayList<BoardCell>();
	private int expectedShots = 0;
	private int processedShots = 0;
	private boolean hasSunkShips = false;
	
	private void scheduleNext(long delay) {
		new Timer().schedule(new DelayedTurnTask(this), delay);
	}
	
	/**
	 * True for any cell shot at, hit or not; resolveShots checks it only after the hit test.
	 */
	private boolean isShotAt(Board board, BoardCell cell) {
		return board.isShotAt(cell);
	}

	private boolean isHitAt(Board board, BoardCell cell) {
		return board.isHitAt(cell);
	}
	
	public abstract void playTurn();

	/**
	 * Removes every ship in before from after, in place, and returns that same list, so after must
	 * be a list the caller may change.
	 */
	protected List<Ship> subtractAll(List<Ship> before, List<Ship> after) {
		after.removeAll(before);
		return after;
	}

	public void attack(BoardCell cell, ShotPattern pattern) {
		if (canAttack(cell)) {
			// endTurn runs before firing, so canAttack fails for further taps while this shot
			// resolves.
			endTurn();
			List<Ship> previouslySunk = activity.getSunkOpponentShips();
			changedCells.clear();
			
			pattern.fire(cell, this, activity.getOpponentFleet());
			List<Ship> newlySunk = subtractAll(previouslySunk, activity.getSunkOpponentShips());
			resolveShots(newlySunk, changedCells, activity.getOpponentFleet());
			// A bought shot is spent by this attack; the next one is a cannon shot again.
			gameFragment.resetCannonShot();
		}
	}

	protected void markRevealed(Board board, BoardCell cell) {
		if (board.getShipsAt(cell).isEmpty()) {
			gameFragment.showRadarWaterAt(cell);
		} else {
			gameFragment.showRadarShipAt(cell);
		}
	}
	
	/**
	 * Shoots straight on the board rather than through shootCells, so these cells never join
	 * changedCells or the expected shot count.
	 */
	protected void shootAroundSunkShips(List<Ship> shipsSunk, Board board) {
		List<BoardCell> neighbors = new ArrayList<BoardCell>();
		
		for (Ship sunkShip : shipsSunk) {
			neighbors.addAll(sunkShip.getNeighborCells());
		}
		
		for (BoardCell cell : neighbors) {
			board.shootCell(cell);
		}
	}

	/**
	 * A hit cell gets an explosion, a shot cell gets water, and a revealed-only cell gets a radar
	 * marker. One sound covers the whole shot, by priority sonar, then hit_ship, then hit_water: a
	 * hit plus a miss plays hit_ship.
	 */
	protected void resolveShots(List<Ship> shipsSunk, List<BoardCell> cells, Board board) {
		boolean anyUnknown = false;
		boolean anyHit = false;
		
		expectedShots = cells.size();
		processedShots = 0;
		hasSunkShips = !shipsSunk.isEmpty();
		
		for (BoardCell cell : cells) {
			if (isHitAt(board, cell)) {
				markHit(cell);
				anyHit = true;
			} else if (isShotAt(board, cell)) {
				markMiss(cell);
			} else {
				markRevealed(board, cell);
				anyUnknown = true;
			}
		}
		
		if (anyUnknown) {
			SoundManager.play("sonar");
		} else if (anyHit) {
			SoundManager.play("hit_ship");
		} else {
			SoundManager.play("hit_water");
		}
		
		if (!shipsSunk.isEmpty()) {
			shootAroundSunkShips(shipsSunk, board);
		}
	}
	
	protected abstract boolean canAttack(BoardCell cell);

	protected abstract void endTurn();

	public void markHit(BoardCell cell) {
		gameFragment.showExplosionAt(cell);
	}

	public void shootCells(List<BoardCell> shotCells, Board board) {
		for (BoardCell cell : shotCells) {
			board.shootCell(cell);
			changedCells.add(cell);
		}
	}

	/**
	 * Plays only a sound and shoots around sunk ships, with no markers or counter reset; a sunk
	 * ship takes priority with explosion.
	 */
	protected void resolveRivalShots(List<Ship> shipsSunk, List<BoardCell> cells, Board board) {
		boolean anyHit = false;
		boolean anyUnknown = false;
		
		for (BoardCell cell : cells) {
			if (isHitAt(board, cell)) {
				anyHit = true;
			} else if (!isShotAt(board, cell)) {
				anyUnknown = true;
			}
		}
		
		if (!shipsSunk.isEmpty()) {
			SoundManager.play("explosion");
			shootAroundSunkShips(shipsSunk, board);
		} else if (anyUnknown) {
			SoundManager.play("sonar");
		} else if (anyHit) {
			SoundManager.play("rival_hit_ship");
		} else {
			SoundManager.play("rival_hit_water");
		}
	}

	public void markMiss(BoardCell cell) {
		gameFragment.showWaterAt(cell);
	}

	/**
	 * Reveals without shooting, so resolveShots shows these cells through markRevealed unless they
	 * were already shot.
	 */
	public void revealCells(List<BoardCell> missedCells, Board board) {
		for (BoardCell cell : missedCells) {
			board.revealCell(cell);
			changedCells.add(cell);
		}
	}
	
	protected boolean isLocalFleetSunk() {
		// Compares counts, so an empty fleet counts as sunk.
		return activity.getSunkOwnShips().size() == activity.getOwnShips().size();
	}

	protected boolean isRivalFleetSunk() {
		return activity.getSunkOpponentShips().size() == activity.getOpponentShips().size();
	}
	
	/**
	 * With 3 changed cells, the third call schedules the next turn: after 900 ms with ship_sinking
	 * if this attack sank a ship, otherwise at once.
	 */
	public void onShotResolved() {
		++processedShots;
		
		if (expectedShots == processedShots) {
			long delay = 0;
			
			if (hasSunkShips) {
				SoundManager.play("ship_sinking");
				delay = 900;
			}
			
			scheduleNext(delay);
		}
	}

	public boolean isTimerRunning() {
		return timerRunning;
	}
}
