/*
 * Contract for getting the selected BoardCell and marking a cell using before and after sunk
 * counts.
 */
package com.welvedor.battleship;

public interface BoardListener {

	BoardCell getSelectedCoord();
	
	void markCell(int sunkBefore, int sunkAfter, BoardCell cell);

}
