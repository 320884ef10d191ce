package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

/**
 * One board cell: the ships covering it and a tag per ship it borders; it is clear only once both
 * lists are empty.
 */
public class ShipBoard {

	private List<SingleValueMatcher> neighborTags;

	private List<Ship> ships;
	private boolean shotFired;
	private int weight;

	private boolean revealedWater;
	private boolean revealedShip;

	public ShipBoard() {
		super();
		neighborTags = new ArrayList<SingleValueMatcher>();
		ships = new ArrayList<Ship>();
		shotFired = false;
		weight = 0;
		revealedWater = revealedShip = false;
	}
	
	/**
	 * Ships are collected first and removed afterward, because removing while iterating the list
	 * would throw.
	 */
	private void removeShipsOfType(int type){
		List<Ship> toDelete = new ArrayList<Ship>();
		for (Ship ship : ships) {
			if (ship.isType(type))
				toDelete.add(ship);
		}
		if (!toDelete.isEmpty())
			ships.removeAll(toDelete);
	}

	/**
	 * Same collect-then-remove pattern as for ships.
	 */
	private void removeNeighborTagsOfType(int type){
		List<SingleValueMatcher> toDelete = new ArrayList<SingleValueMatcher>();
		for (SingleValueMatcher cell : neighborTags) {
			if (cell.matches(type))
				toDelete.add(cell);
		}
		if (!toDelete.isEmpty())
			neighborTags.removeAll(toDelete);
	}
	
	public void removeShipType(int type) {
		removeNeighborTagsOfType(type);
		removeShipsOfType(type);
	}

	public void addShip(Ship ship){
		ships.add(ship);
	}

	public void addNeighborTag(SingleValueMatcher tag){
		neighborTags.add(tag);
	}
	
	public void reportIfWaterAroundShip(Board board, int x, int y) {
		// The cell is reported only when no ship covers it but a neighbour tag remains, i.e. it is
		// water beside a ship.
		if (ships.isEmpty() && !neighborTags.isEmpty()){
			BoardCell c = new BoardCell(x, y);
			board.addCoordinate(c);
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

	public boolean isClear() {
		return (neighborTags.isEmpty() && ships.isEmpty());
	}

	public List<Ship> getConflictingShips() {
		// Returns null when there are no ships, or when no neighbour tags remain and exactly one ship does;
		// otherwise the live list, not a copy.
		return (ships.isEmpty() || (neighborTags.isEmpty() && ships.size() == 1) ? null
				: ships);
	}

	public boolean isWater() {
		return shotFired && (ships.size() == 0);
	}

	public boolean isHitShip() {
		return shotFired && (ships.size() != 0);
	}
	
	public void resetWeight(){
		weight = 0;
	}
	
	public void addWeight(){
		weight++;
	}
	
	public int getWeight(){
		return weight;
	}
	
}
