/*
 * Shoots only the aimed cell. fire wraps that coordinate in a one-element list so it can use the
 * same list-based shooting call as the area patterns.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public class CannonShot extends ShotPattern {


    public CannonShot() {
    }

    public CannonShot(String name) {
        super(name);
    }

    @Override
    public void fire(BoardCell coord, TurnController turnController, Board board) {
        List<BoardCell> targetCells = new ArrayList<BoardCell>();
        targetCells.add(coord);
        turnController.shootCells(targetCells, board);
    }

}
