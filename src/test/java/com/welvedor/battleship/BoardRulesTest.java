/*
 * Checks Board's placement rules on bare ships. A ship is placed around the given cell and
 * refused, staying unplaced, if any part would leave the 10x10 grid or would overlap or touch
 * another ship. placeShipAtCell places without those checks, so only hasNoConflicts notices the
 * clash. A seven-ship fleet is placed at random fifty times, and each layout must be conflict-free
 * with all 21 cells placed.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BoardRulesTest {

    /**
     * The other four constructor arguments are null, which is enough for these board checks.
     */
    private static Ship ship(int type, int size) {
        return new Ship(type, size, null, null, null, null);
    }

    @Test
    public void shipsMustFitOnTheBoard() {
        Board board = new Board();
        Ship five = ship(5, 5);
        assertFalse(board.placeShipAt(0, 1, five)); // would start at column -1
        assertFalse(board.placeShipAt(0, 8, five)); // would end at column 10
        assertFalse(five.isPlaced());
        // Placing at column 7 centres the five cells: 7-2=5 through 7+2=9, the last column.
        assertTrue(board.placeShipAt(0, 7, five));
        assertEquals(List.of(new BoardCell(0, 5), new BoardCell(0, 6), new BoardCell(0, 7),
                new BoardCell(0, 8), new BoardCell(0, 9)), five.getCells());

        Ship across = ship(4, 4);
        across.rotate();
        assertFalse(board.placeShipAt(9, 5, across)); // would end at row 10
        assertTrue(board.placeShipAt(8, 5, across));
        // The rotated four-cell ship starts two rows above the given row, 8-2=6, and ends at row
        // 9.
        assertEquals(new BoardCell(6, 5), across.getOrigin());
    }

    @Test
    public void shipsMayNotOverlapOrTouch() {
        Board board = new Board();
        board.placeShipAt(4, 4, ship(3, 3)); // (4,3) to (4,5)
        Ship two = ship(2, 2);
        assertFalse(board.placeShipAt(4, 6, two)); // overlaps (4,5)
        assertFalse(board.placeShipAt(5, 7, two)); // touches (4,5) corner to corner
        assertFalse(two.isPlaced());
        assertTrue(board.placeShipAt(6, 7, two));
        assertTrue(board.hasNoConflicts()); // a legal layout

        // Restoring a ship skips the checks, and the layout is then no longer legal.
        Ship restored = ship(7, 2);
        // (5,4) is directly below (4,4) of the three-cell ship, yet the call still succeeds.
        assertTrue(board.placeShipAtCell(new BoardCell(5, 4), restored));
        assertFalse(board.hasNoConflicts());
        // Removing the restored ship makes the layout legal again.
        board.clearShip(restored);
        assertTrue(board.hasNoConflicts());
    }

    @Test
    public void randomFleetsAreAlwaysLegal() {
        // Placement is random, so the check is repeated to cover many layouts.
        for (int round = 0; round < 50; round++) {
            List<Ship> fleet = new ArrayList<Ship>();
            // Sizes 2+2+2+3+3+4+5 add up to the 21 cells checked after placement.
            int[] sizes = {2, 2, 2, 3, 3, 4, 5};
            for (int i = 0; i < sizes.length; i++) {
                fleet.add(ship(i + 1, sizes[i]));
            }
            Board board = new Board();
            board.placeShipsRandomly(fleet);
            assertTrue(board.hasNoConflicts());
            int cells = 0;
            for (Ship s : fleet) {
                assertTrue(s.isPlaced());
                cells += s.getCells().size();
            }
            assertEquals(21, cells);
        }
    }
}
