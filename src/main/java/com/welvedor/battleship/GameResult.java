/*
 * Scores a finished round from the player's fleet and the time it took. The constructor turns
 * milliseconds into whole seconds with integer division, so 59999 becomes 59. It computes total
 * only once, so later changes to the ship lists or point fields leave it unchanged. Each own ship
 * still afloat earns points by its size, and the time bonus is added on top; rival ships serve
 * only to list which were sunk.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public class GameResult {

	List<Ship> ships;
	List<Ship> rivalShips;
	int seconds;
	int total;
	int points5 = 500;
	int points4 = 400;
	int points3 = 300;
	int points2 = 200;
	private final int timeLimit = 60 * 3;
	int capital;

	public GameResult(List<Ship> ships, List<Ship> rivalShips, int millis, int capital) {
		this.ships = ships;
		this.rivalShips = rivalShips;
		this.seconds = millis / 1000;
		this.capital = capital;
		computeTotal();
	}

	private void computeTotal() {
		total = shipsOfSize(5).size() * points5 + shipsOfSize(4).size() * points4
				+ shipsOfSize(3).size() * points3 + shipsOfSize(2).size() * points2
				+ timeBonus();
	}

	/**
	 * Equals 180 minus the elapsed seconds: 150 s gives 30 and 200 s gives -20, and computeTotal
	 * adds the value unchanged.
	 */
	public int timeBonus() {
		return (seconds - timeLimit) * -1;
	}

	public List<Ship> shipsOfSize(int size) {
		List<Ship> result = new ArrayList<Ship>();
		for (Ship ship : ships) {
			if (!ship.isSunk() && ship.getSize() == size) {
				result.add(ship);
			}
		}
		return result;
	}

	public int getTotal() {
		return total;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getCapital() {
		return capital;
	}

	/**
	 * A null rival list gives an empty result, while remainingShips and shipsOfSize expect ships
	 * to be non-null.
	 */
	public List<Ship> sunkRivalShips() {
		List<Ship> result = new ArrayList<Ship>();
		if (rivalShips != null) {
			for (Ship ship : rivalShips) {
				if (ship.isSunk()) {
					result.add(ship);
				}
			}
		}
		return result;
	}

	public List<Ship> remainingShips() {
		List<Ship> result = new ArrayList<Ship>();
		for (Ship ship : ships) {
			if (!ship.isSunk()) {
				result.add(ship);
			}
		}
		return result;
	}

}
