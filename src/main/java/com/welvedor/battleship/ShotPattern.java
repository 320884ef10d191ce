/*
 * Base for the weapon types. Each subclass implements fire to act on the board through the turn
 * controller, and getAreaCells supplies the plus-shaped target area that some of them use.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public abstract class ShotPattern {



    /**
     * Package-private, and null when the no-argument constructor is used.
     */
    String name;

    public ShotPattern() {
    }

    public ShotPattern(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void fire(BoardCell coord, TurnController turnController, Board playerBoard);

    /**
     * The neighbours come first, in the order up, down, left, right, each only if it is on the 0
     * to 9 board, and the centre comes last; corner (0,0) gives (1,0), (0,1), (0,0).
     */
    protected List<BoardCell> getAreaCells(BoardCell coord) {
        List<BoardCell> cells = new ArrayList<BoardCell>();
        if(coord.getRow() > 0) {
            cells.add(new BoardCell(coord.getRow() - 1, coord.getColumn()));
        }
        if(coord.getRow() < 9) {
            cells.add(new BoardCell(coord.getRow() + 1, coord.getColumn()));
        }
        if(coord.getColumn() > 0) {
            cells.add(new BoardCell(coord.getRow(), coord.getColumn() - 1));
        }
        if(coord.getColumn() < 9) {
            cells.add(new BoardCell(coord.getRow(), coord.getColumn() + 1));
        }
        cells.add(coord);
        return cells;
    }

    public String getLabel() {
        return name;
    }

}
