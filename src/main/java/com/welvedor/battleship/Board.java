/*
 * Holds a 10 by 10 grid of ShipBoard cells and puts Ship objects on it, either only where every
 * covered cell is clear or without that check. A span is centered on one index by startIndex and
 * endIndex. Placing adds the ship to each cell, records the coordinates on the ship, marks it
 * placed and tags its neighbor cells with its type. clearShip and restoreShip undo and redo that
 * from the ship's own coordinate list. The remaining methods scan the grid for shots, hits,
 * misses, free cells and conflicts, and collectWaterAroundShips gathers cells that report back
 * through addCoordinate.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public class Board {

	/**
	 * Indexed [first][second], both 0 to 9; initCells fills every entry in the constructor, so
	 * lookups never meet a null cell.
	 */
	private ShipBoard[][] cells;
	/**
	 * Scratch list filled through addCoordinate during collectWaterAroundShips; a new list
	 * replaces it on each collection, so a list handed out earlier is left alone.
	 */
	private List<BoardCell> coordinates;

	public Board() {
		cells = new ShipBoard[10][10];
		coordinates = new ArrayList<BoardCell>();
		initCells();
	}

	/**
	 * Lays the ship along the first array index, centered on row. If the span leaves the grid or
	 * any cell is taken, nothing changes and false is returned.
	 */
	private boolean placeHorizontalIfFree(int row, int column, Ship ship) {
		boolean shipPlaced = false;

		// Start index = center minus size/2, e.g. size 5 at index 4 spans 2 to 6. endIndex
		// gives the last index, which must be at most 9.
		int startRow = startIndex(row, ship);
		int endRow = endIndex(row, ship);

		// Bounds are tested before any cell is read, so an off-grid span never indexes outside the
		// array; a size outside 2 to 5 gives endIndex 100 and fails here.
		if (startRow >= 0 && endRow <= 9 && column >= 0 && column <= 9) {
			int countFreeCells = 0;
			for (int i = 0; i < ship.getSize(); i++) {
				// A placement succeeds only if every cell it covers reports isClear.
				if (cells[startRow + i][column].isClear()) {
					countFreeCells++;
				}
			}

			if (countFreeCells == ship.getSize()) {
				// Emptying the ship's list first keeps coordinates from an earlier placement out
				// of the new one.
				ship.clearCells();
				for (int i = 0; i < ship.getSize(); i++) {
					cells[startRow + i][column].addShip(ship);
					ship.addCell(startRow + i, column);
				}
				ship.setPlaced(true);
				markNeighborCells(ship);
				shipPlaced = true;
			}

		}

		return shipPlaced;
	}

	/**
	 * Math.random() * 100 lies in [0, 100), and only values above 50 rotate, so about half the
	 * calls flip the ship.
	 */
	private void randomlyFlip(Ship ship) {
		if ((Math.random() * 100) > 50)
			ship.rotate();
	}

	/**
	 * Same layout as placeHorizontalIfFree but without the clear-cell count, so it may put the
	 * ship over cells other ships already hold.
	 */
	private boolean placeHorizontal(int row, int column, Ship ship) {
		boolean shipPlaced = false;

		int startRow = startIndex(row, ship);
		int endRow = endIndex(row, ship);

		if (startRow >= 0 && endRow <= 9 && column >= 0 && column <= 9) {
			ship.clearCells();
			for (int i = 0; i < ship.getSize(); i++) {
				cells[startRow + i][column].addShip(ship);
				ship.addCell(startRow + i, column);
			}
			ship.setPlaced(true);
			markNeighborCells(ship);
			shipPlaced = true;
		}
		return shipPlaced;
	}

	/**
	 * Every neighbor coordinate the ship reports gets a matcher on the ship's type; clearShip
	 * later removes by that same type.
	 */
	private void markNeighborCells(Ship ship) {
		for (BoardCell coordinate : ship.getNeighborCells()) {
			cells[coordinate.getX()][coordinate.getY()].addNeighborTag(new SingleValueMatcher(
					ship.getType()));
		}
	}

	/**
	 * Mirror of placeHorizontalIfFree along the second array index: size 3 at column 4 covers
	 * columns 3 to 5 of the given row.
	 */
	private boolean placeVerticalIfFree(int row, int column, Ship ship) {
		boolean shipPlaced = false;

		int startColumn = startIndex(column, ship);
		int endColumn = endIndex(column, ship);
		if (row >= 0 && row <= 9 && startColumn >= 0 && endColumn <= 9) {

			int countFreeCells = 0;
			for (int i = 0; i < ship.getSize(); i++) {
				if (cells[row][startColumn + i].isClear()) {
					countFreeCells++;
				}
			}
			if (countFreeCells == ship.getSize()) {
				ship.clearCells();
				for (int i = 0; i < ship.getSize(); i++) {
					cells[row][startColumn + i].addShip(ship);
					ship.addCell(row, startColumn + i);
				}
				ship.setPlaced(true);
				markNeighborCells(ship);
				shipPlaced = true;
			}
		}

		return shipPlaced;
	}

	/**
	 * Unchecked counterpart of placeVerticalIfFree; only the grid bounds are tested.
	 */
	private boolean placeVertical(int row, int column, Ship ship) {
		boolean shipPlaced = false;

		int startColumn = startIndex(column, ship);
		int endColumn = endIndex(column, ship);
		if (row >= 0 && row <= 9 && startColumn >= 0 && endColumn <= 9) {
			ship.clearCells();
			for (int i = 0; i < ship.getSize(); i++) {
				cells[row][startColumn + i].addShip(ship);
				ship.addCell(row, startColumn + i);
			}
			ship.setPlaced(true);
			markNeighborCells(ship);
			shipPlaced = true;
		}

		return shipPlaced;
	}

	private void initCells() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				cells[i][j] = new ShipBoard();
			}
		}
	}

	/**
	 * With endIndex the span is exactly getSize() cells for sizes 2 to 5: size 2 at 5 covers 4 to
	 * 5, size 5 at 5 covers 3 to 7.
	 */
	public int startIndex(int x, Ship ship) {
		// With integer division, size 4 at index 5 starts at 3, and endIndex gives an end of
		// 6.
		return x - ship.getSize() / 2;
	}

	/**
	 * Each ship that any cell reports as conflicting is added once, compared with equals, in scan
	 * order; cells returning null are skipped.
	 */
	public List<Ship> getConflictingShips() {
		List<Ship> ships = new ArrayList<Ship>();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				List<Ship> cellShips = cells[i][j].getConflictingShips();
				if (cellShips != null) {
					for (Ship ship : cellShips) {
						if (!ships.contains(ship)) {
							ships.add(ship);
						}
					}
				}
			}
		}

		return ships;

	}

	/**
	 * Draws countFreeCells distinct unshot cells by removing each random pick from a fresh list.
	 * If the grid has that many or fewer unshot cells, all of them are returned instead, e.g. 4
	 * left and 6 asked gives those 4.
	 */
	public List<BoardCell> pickRandomFreeCells(int countFreeCells) {
		List<BoardCell> freeCells = getFreeCells();
		List<BoardCell> randomCells = new ArrayList<BoardCell>();
		if (freeCells.size() > countFreeCells) {
			for (int i = 0; i < countFreeCells; i++) {
				randomCells.add(freeCells.remove((int) (Math.random() * freeCells.size())));
			}
			return randomCells;
		} else {
			return freeCells;
		}
	}

	public void addCoordinate(BoardCell coordinate) {
		this.coordinates.add(coordinate);
	}

	/**
	 * Checked placement at each ship's middle cell; the result is dropped, so a ship that doesn't
	 * fit stays unplaced.
	 */
	public void placeShips(List<Ship> ships) {
		for (Ship ship : ships) {
			placeShipAt(ship.getMiddleCell().getX(), ship.getMiddleCell().getY(), ship);
		}
	}

	/**
	 * Any orientation other than vertical or horizontal places nothing and returns false.
	 */
	public boolean placeShipAt(int row, int column, Ship ship) {
		boolean result = false;
		if (ship.getOrientation().equals("vertical")) {
			result = placeVerticalIfFree(row, column, ship);
		} else if (ship.getOrientation().equals("horizontal")) {
			result = placeHorizontalIfFree(row, column, ship);
		}
		return result;
	}

	/**
	 * Unchecked placement centered on the given cell.
	 */
	public boolean placeShipAtCell(BoardCell coordinate, Ship ship) {
		return placeShipUnchecked(coordinate.getX(), coordinate.getY(), ship);
	}

	/**
	 * Unchecked placement centered on the ship's own middle cell.
	 */
	public boolean placeShipByPosition(Ship ship) {
		return placeShipUnchecked(ship.getMiddleCell().getX(), ship.getMiddleCell()
				.getY(), ship);
	}

	/**
	 * Size 2 ends at y itself, so its second cell lies before the center. Sizes outside 2 to 5
	 * return 100, which every bounds check rejects.
	 */
	public int endIndex(int y, Ship ship) {

		switch (ship.getSize()) {
		case 2:
			return y;
		case 3:
			return y + 1;
		case 4:
			return y + 1;
		case 5:
			return y + 2;
		}

		return 100;
	}

	public List<BoardCell> collectWaterAroundShips() {
		// Replaces the list and lets each cell report itself through addCoordinate.
		coordinates = new ArrayList<BoardCell>();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				cells[i][j].reportIfWaterAroundShip(this, i, j);
			}
		}
		return coordinates;
	}

	/**
	 * Ships are handled from last to first, each flipped at random, then random cells are tried
	 * until a checked placement succeeds; a cell is tried only if it is clear itself. A ship
	 * already marked placed skips the loop and keeps its spot.
	 */
	public void placeShipsRandomly(List<Ship> ships) {
		for (int i = ships.size() - 1; i >= 0; i--) {
			Ship ship = ships.get(i);
			randomlyFlip(ship);
			while (!ship.isPlaced()) {
				int randomRow = (int) (Math.random() * 10);
				int randomColumn = (int) (Math.random() * 10);
				if (cells[randomRow][randomColumn].isClear()) {
					placeShipAt(randomRow, randomColumn, ship);
				}
			}
		}

	}

	/**
	 * Orientation dispatch for the unchecked placers; an unknown orientation returns false.
	 */
	public boolean placeShipUnchecked(int row, int column, Ship ship) {
		boolean result = false;
		if (ship.getOrientation().equals("vertical")) {
			result = placeVertical(row, column, ship);
		} else if (ship.getOrientation().equals("horizontal")) {
			result = placeHorizontal(row, column, ship);
		}
		return result;
	}

	/**
	 * Marks the ship unplaced but leaves its coordinate list intact, which restoreShip needs to
	 * put it back. The local coordinates hides the field of the same name; the field is not
	 * touched.
	 */
	public void clearShip(Ship ship) {
		List<BoardCell> coordinates = ship.getCells();
		List<BoardCell> neighbors = ship.getNeighborCells();
		List<BoardCell> allCoordinates = new ArrayList<BoardCell>();

		allCoordinates.addAll(coordinates);
		allCoordinates.addAll(neighbors);

		for (BoardCell coord : allCoordinates) {
			// Removes the ship's type from both its own cells and its neighbor cells, undoing what
			// placement and markNeighborCells added.
			cells[coord.getX()][coord.getY()].removeShipType(ship.getType());
		}
		ship.setPlaced(false);
	}

	public void revealCell(BoardCell coord) {
		this.cells[coord.getX()][coord.getY()].reveal(coord);
	}

	/**
	 * Re-adds the ship at the coordinates kept from its last placement, without testing whether
	 * those cells are clear.
	 */
	public void restoreShip(Ship ship) {
		for (BoardCell coord : ship.getCells()) {
			cells[coord.getX()][coord.getY()].addShip(ship);
		}
		ship.setPlaced(true);
		markNeighborCells(ship);
	}

	/**
	 * Returns false at the first cell with a non-empty conflict list; otherwise true, since the
	 * scan always visits at least one cell and sets the flag.
	 */
	public boolean hasNoConflicts() {
		boolean empty = false;

		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (cells[i][j].getConflictingShips() == null
						|| cells[i][j].getConflictingShips().size() == 0) {
					empty = true;
				} else {
					return false;
				}
			}
		}
		return empty;
	}

	public boolean isShotAt(BoardCell coord) {
		return cells[coord.getX()][coord.getY()].isShot();
	}

	public List<Ship> getShipsAt(BoardCell coord) {
		return cells[coord.getX()][coord.getY()].getShips();

	}

	public void resetWeights() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				cells[i][j].resetWeight();
			}
		}
	}

	public boolean isHitAt(BoardCell coord) {
		return cells[coord.getX()][coord.getY()].isHitShip();
	}

	/**
	 * The live array is returned, so changes a caller makes to it act on this board.
	 */
	public ShipBoard[][] getCells() {
		return cells;
	}

	/**
	 * One new BoardCell per unshot cell, first index outer; a grid with no shots gives 100.
	 */
	public List<BoardCell> getFreeCells() {
		List<BoardCell> freeCells = new ArrayList<BoardCell>();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (!cells[i][j].isShot()) {
					freeCells.add(new BoardCell(i, j));
				}
			}
		}
		return freeCells;
	}

	public void shootCell(BoardCell shotCell) {
		cells[shotCell.getX()][shotCell.getY()].shoot(shotCell);

	}

	/**
	 * Cells whose isWater is true, in the same scan order.
	 */
	public List<BoardCell> getMissedCells() {
		List<BoardCell> misses = new ArrayList<BoardCell>();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (cells[i][j].isWater()) {
					misses.add(new BoardCell(i, j));
				}
			}
		}

		return misses;
	}

}
