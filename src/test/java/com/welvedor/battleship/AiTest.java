/*
 * Runs the two shooting AIs against the player's own fleet in a Robolectric host. The hunter test
 * places one ship around (4,4) and hits that cell first. HunterAi then picks shots until the ship
 * sinks, and every pick must be unshot, next to a hit and in line with all hits, in both
 * orientations. The probability test shoots every cell but one line, then checks that fifty picks
 * all land on the cells left.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiTest {

    @Test
    public void hunterShootsAlongItsHitsUntilTheShipSinks() {
        ActivityMain activity = GameHost.start("ann");
        for (int round = 0; round < 20; round++) {
            activity.initOwnFleet();
            Board fleet = activity.getPlayerFleet();
            Ship five = activity.getOwnShips().get(6);
            // Odd rounds turn the ship across, so the hunter is checked along both axes.
            if (round % 2 == 1) {
                five.rotate();
            }
            // Board centres a ship on the given cell, so the five cells run (4,2) to (4,6), or
            // (2,4) to (6,4) when rotated, and the first shot hits the middle.
            fleet.placeShipAt(4, 4, five);
            BoardCell first = new BoardCell(4, 4);
            fleet.shootCell(first);
            List<BoardCell> hits = new ArrayList<BoardCell>(List.of(first));
            HunterAi hunter = new HunterAi(activity, null, first);
            int shots = 0;
            while (!five.isSunk()) {
                BoardCell target = hunter.getSelectedCoord();
                assertNotNull(target);
                assertFalse(fleet.isShotAt(target));
                assertTrue(alongHits(target, hits));
                fleet.shootCell(target);
                if (fleet.isHitAt(target)) {
                    hits.add(target);
                }
                // The board has already recorded the shot before the hunter is told about it.
                hunter.markCell(0, 0, target);
                assertTrue(++shots <= 8); // 4 more hits, at most 2 misses across and 1 past each end
            }
        }
    }

    @Test
    public void probabilityAiNeverPicksAShotCell() {
        ActivityMain activity = GameHost.start("ann");
        for (int line = 0; line < 2; line++) { // only row 0 is free, then only column 0
            activity.initOwnFleet();
            Board fleet = activity.getPlayerFleet();
            for (int x = 0; x < 10; x++) {
                for (int y = 0; y < 10; y++) {
                    if ((line == 0 ? x : y) != 0) {
                        fleet.shootCell(new BoardCell(x, y));
                    }
                }
            }
            ProbabilityAi ai = new ProbabilityAi(activity, null);
            // Picks are never fired, so all fifty must come from the same ten free cells.
            for (int i = 0; i < 50; i++) {
                assertFalse(fleet.isShotAt(ai.getSelectedCoord()));
            }
        }
    }

    /** Next to a hit and in line with all of them. */
    private static boolean alongHits(BoardCell cell, List<BoardCell> hits) {
        boolean sameX = true;
        boolean sameY = true;
        boolean next = false;
        for (BoardCell hit : hits) {
            sameX &= hit.getX() == cell.getX();
            sameY &= hit.getY() == cell.getY();
            // A Manhattan distance of 1 means the cells are side by side, not diagonal.
            next |= Math.abs(hit.getX() - cell.getX()) + Math.abs(hit.getY() - cell.getY()) == 1;
        }
        // With hits (4,4) and (4,5), the cell (4,6) passes, while (5,4) is next to a hit but fails
        // both sameX and sameY; with a single hit, every neighbour passes.
        return next && (sameX || sameY);
    }
}
