/*
 * Base for handling a ship dropped on the placement board, and it holds the ship, the container of
 * ship views, the board and a position. Subclasses decide in onDrop what happens. resetShip uses
 * the ship's type as the view id to show its view again, and clears the ship's cells and
 * orientation.
 */
package com.welvedor.battleship;

import android.view.View;
import android.view.ViewGroup;

public abstract class ShipDragHandler {

    protected Ship ship;
    protected ViewGroup container;
    protected Board board;
    protected BoardCell position;

    public ShipDragHandler(Ship ship, ViewGroup container, Board board, BoardCell position) {
        this.ship = ship;
        this.container = container;
        this.board = board;
        this.position = position;
    }


    public void resetShip(){
        View draggedImage = container.findViewById(ship.getType());
        draggedImage.setVisibility(View.VISIBLE);
        ship.resetOrientation();
    }

    public abstract void onDrop(BoardCell cell);

}
