package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of board cells plus the ships covering them; it is over only once both lists are empty.
 */
public class ShipBoard {

	private List<SingleValueMatcher> cells;

	private List<Ship> ships;
	private boolean shotFired;
	private int shotCount;

	private boolean revealedWater;
	private boolean revealedShip;

	public ShipBoard() {
		super();
		cells = new ArrayList<SingleValueMatcher>();
		ships = new ArrayList<Ship>();
		shotFired = false;
		shotCount = 0;
		revealedWater = revealedShip = false;
	}
	
	/**
	 * Ships are collected first and removed afterward, because removing while iterating the list
	 * would throw.
	 */
	private void removeShipsAt(int offset){
		List<Ship> toDelete = new ArrayList<Ship>();
		for (Ship ship : ships) {
			if (ship.isType(offset))
				toDelete.add(ship);
		}
		if (!toDelete.isEmpty())
			ships.removeAll(toDelete);
	}

	/**
	 * Same collect-then-remove pattern as for ships.
	 */
	private void removeCellsAt(int offset){
		List<SingleValueMatcher> toDelete = new ArrayList<SingleValueMatcher>();
		for (SingleValueMatcher cell : cells) {
			if (cell.matches(offset))
				toDelete.add(cell);
		}
		if (!toDelete.isEmpty())
			cells.removeAll(toDelete);
	}
	
	public void removeAt(int offset) {
		removeCellsAt(offset);
		removeShipsAt(offset);
	}

	public void addShip(Ship ship){
		ships.add(ship);
	}

	public void addCell(SingleValueMatcher ce){
		cells.add(ce);
	}
	
	public void fireShot(Board shots, int x, int y) {
		// A shot is recorded only when no ship remains but cells do, i.e. the group holds water
		// only.
		if (ships.isEmpty() && !cells.isEmpty()){
			BoardCell c = new BoardCell(x, y);
			shots.addCoordinate(c);
		}
	}

	public boolean isShot(){
		return shotFired;
	}

	/**
	 * Only the first call counts: it returns true and hits the first ship; later calls return
	 * false and change nothing.
	 */
	public boolean shoot(BoardCell c) {
		boolean result;
		if (shotFired) {
			System.out.println("hasbeenshot YA ESTABA en true en x: "+c.getX()+" y: "+c.getY());
			result = false;
		} else {
			shotFired = true;
			if (!ships.isEmpty()){
				System.out.println("le disparo al barco "+ships.get(0).toString()+"en x: "+c.getX()+" y: "+c.getY());
				ships.get(0).registerHit(c);
			}
			// Any earlier reveal is cleared once the cell is actually shot.
			revealedShip = revealedWater = false;
			result = true;
		}
		return result;
	}
	
	public List<Ship> getShips() {
		return ships;
	}

	/**
	 * Reveal has effect only before a shot; it marks a ship if any remains, otherwise water.
	 */
	public void reveal(BoardCell coord){
		if (!shotFired){
			if (!ships.isEmpty()){
				System.out.println("revealShip");
				revealedShip = true;
			} else {
				System.out.println("revealWater");
				revealedWater = true;
			}
		}
	}

	public boolean isOver() {
		return (cells.isEmpty() && ships.isEmpty());
	}

	public List<Ship> getHitShips() {
		// Returns null when there are no ships, or when no cells remain and exactly one ship does;
		// otherwise the live list, not a copy.
		return (ships.isEmpty() || (cells.isEmpty() && ships.size() == 1) ? null
				: ships);
	}

	public boolean isWater() {
		return shotFired && (ships.size() == 0);
	}

	public boolean isHitShip() {
		return shotFired && (ships.size() != 0);
	}
	
	public void resetCount(){
		shotCount = 0;
	}
	
	public void incrementCount(){
		shotCount++;
	}
	
	public int getCount(){
		return shotCount;
	}
	
}
