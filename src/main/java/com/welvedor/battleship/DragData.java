package com.welvedor.battleship;

import android.view.ViewGroup;

/**
 * Drop handling for a ship lifted off the board: a drop that fails puts the ship back where it
 * was.
 */
public class DragData extends ShipDragHandler {

    public DragData(Ship ship, ViewGroup container, Board board, BoardCell liftPosition) {
        super(ship, container, board, liftPosition);
    }

    @Override
    public void onDrop(BoardCell dropPosition) {
        // A failed placement leaves the ship's cells as they were, so they still hold its old
        // place.
        if (board.placeShipAtCell(dropPosition, ship)) {
            SoundManager.play("drop_ship");
        } else {
            // The ship goes back onto the cells it kept; no sound plays for a failed drop.
            board.placeShipByPosition(ship);
        }
    }
}
