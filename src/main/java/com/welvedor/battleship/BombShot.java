/*
 * Fires a fixed number of shots at randomly chosen free cells and ignores the aimed cell. The
 * cells are picked on the first fire call and shot again on every later call.
 */
package com.welvedor.battleship;

import java.util.List;

public class BombShot extends ShotPattern {

    /**
     * Number of free cells requested from the board on the single pick.
     */
    private int count = 5;
    private List<BoardCell> cachedTargets = null;
    private String label;

    public BombShot(String name, String label) {
        super(name);
        this.label = label;
    }

    @Override
    public void fire(BoardCell coord, TurnController turnController, Board board) {
        if (cachedTargets == null) {
            cachedTargets = board.pickRandomFreeCells(count);
        }
        turnController.shootCells(cachedTargets, board);
    }

    @Override
    public String getLabel() {
        return label;
    }

}
