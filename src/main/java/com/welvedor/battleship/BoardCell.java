package com.welvedor.battleship;

/**
 * A cell of the 10x10 grid: the first value indexes Board's outer array and the second its inner
 * one. Cells are equal by value.
 */
public class BoardCell {

	private int x;
	private int y;

	public BoardCell(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getRow() {
		return x;
	}

	public int getColumn() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BoardCell && ((BoardCell) o).x == x && ((BoardCell) o).y == y;
	}

	@Override
	public int hashCode() {
		// This is unique for cells 0..9 on both axes, e.g. (4,5) gives 45. It agrees with equals,
		// which compares the same two values.
		return x * 10 + y;
	}
}
