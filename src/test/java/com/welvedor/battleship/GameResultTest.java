/*
 * Checks GameResult's total from the surviving ships and the elapsed milliseconds, using five
 * ships of which one, a two-cell ship, is sunk by hitting both of its cells.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class GameResultTest {

    @Test
    public void survivingShipsScoreBySizeAndTimeUnderThreeMinutesAddsABonus() {
        Ship five = new Ship(1, 5, null, null, null, null);
        Ship four = new Ship(2, 4, null, null, null, null);
        Ship three = new Ship(3, 3, null, null, null, null);
        Ship two = new Ship(4, 2, null, null, null, null);
        Ship sunkTwo = new Ship(5, 2, null, null, null, null);
        // The cells are added before the hits are registered, so the hits land on cells the ship
        // owns and it counts as sunk.
        sunkTwo.addCell(0, 0);
        sunkTwo.addCell(0, 1);
        sunkTwo.registerHit(new BoardCell(0, 0));
        sunkTwo.registerHit(new BoardCell(0, 1));
        List<Ship> ships = List.of(five, four, three, two, sunkTwo);

        // 500 + 400 + 300 + 200, nothing for the sunk ship; 150.9 s counts as 150, 30 s to spare.
        assertEquals(1430, new GameResult(ships, null, 150999, 0).getTotal());
        // Past three minutes each extra second costs a point.
        assertEquals(1380, new GameResult(ships, null, 200000, 0).getTotal());
    }
}
