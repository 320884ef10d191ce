/*
 * Reveals, rather than shoots, the aimed cell and its up to four orthogonal neighbours, using the
 * area from the shared base helper.
 */
package com.welvedor.battleship;

public class BurstShot extends ShotPattern {

    public BurstShot() {
    }

    public BurstShot(String name) {
        super(name);
    }

    @Override
    public void fire(BoardCell coord, TurnController turnController, Board board) {
        turnController.revealCells(getAreaCells(coord), board);
    }
}
