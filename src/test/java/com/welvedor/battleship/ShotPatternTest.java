/*
 * Fires each shot type at a 10 by 10 Board through a TurnController whose hooks do nothing and
 * allow every attack, then reads the board back cell by cell. CannonShot shoots one cell.
 * RadarShot shoots the target and those of its four neighbours that lie on the board, hitting any
 * ship there. BurstShot only lists the same cross in changedCells, without shooting it or touching
 * ships. BombShot shoots five cells not yet shot and picks the same five when fired again.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ShotPatternTest {

    private final Board board = new Board();
    /**
     * Because canAttack accepts every cell, the tests see only the shot's own pattern.
     */
    private final TurnController turn = new TurnController() {
        public void playTurn() {
        }

        protected boolean canAttack(BoardCell cell) {
            return true;
        }

        protected void endTurn() {
        }
    };

    /**
     * Scans all 100 cells; the set comparisons below rely on BoardCell instances with equal
     * coordinates being equal.
     */
    private Set<BoardCell> shotCells() {
        Set<BoardCell> shot = new HashSet<BoardCell>();
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (board.isShotAt(new BoardCell(x, y))) {
                    shot.add(new BoardCell(x, y));
                }
            }
        }
        return shot;
    }

    @Test
    public void cannonShootsOneCell() {
        new CannonShot("Cannon").fire(new BoardCell(3, 7), turn, board);
        assertEquals(Set.of(new BoardCell(3, 7)), shotCells());
    }

    @Test
    public void radarShotShootsTheCrossAndHitsShipsInIt() {
        Ship ship = new Ship(1, 3, null, null, null, null);
        board.placeShipAt(4, 5, ship); // (4,4) to (4,6)
        new RadarShot("Bomb").fire(new BoardCell(4, 4), turn, board);
        assertEquals(Set.of(new BoardCell(3, 4), new BoardCell(5, 4), new BoardCell(4, 3),
                new BoardCell(4, 5), new BoardCell(4, 4)), shotCells());
        // Only (4,4) and (4,5) of the ship's three cells lie in the cross, so the ship is hit
        // twice and stays afloat.
        assertEquals(Set.of(new BoardCell(4, 4), new BoardCell(4, 5)), new HashSet<BoardCell>(ship.getHitCells()));
        assertFalse(ship.isSunk());

        new RadarShot("Bomb").fire(new BoardCell(0, 0), turn, board);
        new RadarShot("Bomb").fire(new BoardCell(9, 9), turn, board);
        // The total is 5 from the first cross plus 3 at each corner, (0,0),(1,0),(0,1) and
        // (9,9),(8,9),(9,8), giving 11.
        assertEquals(11, shotCells().size()); // only 3 cells of the cross fit in a corner
    }

    @Test
    public void burstShotRevealsTheCrossWithoutShootingIt() {
        Ship ship = new Ship(1, 2, null, null, null, null);
        board.placeShipAt(4, 5, ship);
        new BurstShot("Radar").fire(new BoardCell(4, 4), turn, board);
        assertEquals(Set.of(new BoardCell(3, 4), new BoardCell(5, 4), new BoardCell(4, 3),
                new BoardCell(4, 5), new BoardCell(4, 4)), new HashSet<BoardCell>(turn.changedCells));
        assertTrue(shotCells().isEmpty());
        assertFalse(ship.isTouched());
    }

    @Test
    public void bombShootsFiveFreeCellsAndTheSameOnesAgain() {
        // Shoots all 90 cells with x from 0 to 8, leaving only the ten with x = 9 free.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 10; y++) {
                board.shootCell(new BoardCell(x, y));
            }
        }
        BombShot bomb = new BombShot("Random burst", "Burst");
        bomb.fire(new BoardCell(0, 0), turn, board);
        Set<BoardCell> bombed = new HashSet<BoardCell>(turn.changedCells);
        assertEquals(5, bombed.size());
        for (BoardCell cell : bombed) {
            assertEquals(9, cell.getX()); // only row 9 was free
        }
        // The 90 earlier shots plus the bomb's 5.
        assertEquals(95, shotCells().size());

        turn.changedCells.clear();
        bomb.fire(new BoardCell(5, 5), turn, board);
        // Firing again at another target yields the same five cells.
        assertEquals(bombed, new HashSet<BoardCell>(turn.changedCells));
    }
}
