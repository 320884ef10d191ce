/*
 * Shoots the aimed cell and its up to four orthogonal neighbours in one call, using the shared
 * area helper; BurstShot reveals the same area instead of shooting it.
 */
package com.welvedor.battleship;

public class RadarShot extends ShotPattern {

    public RadarShot(){
    }

    public RadarShot(String name) {
        super(name);
    }

    @Override
    public void fire(BoardCell coord, TurnController turnController, Board playerBoard) {
        turnController.shootCells(getAreaCells(coord), playerBoard);
    }

}
