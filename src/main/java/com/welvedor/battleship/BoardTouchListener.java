/*
 * Lets the player pick up a ship already on the board: a press is mapped to a cell, the ship
 * covering it is found, and a drag starts carrying that ship, the container, the board and the
 * starting cell.
 */
package com.welvedor.battleship;

import android.view.MotionEvent;
import android.view.View;

final class BoardTouchListener implements View.OnTouchListener {

    final PlaceShipsFragment fragment;

    BoardTouchListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            BoardCell cell = fragment.touchToCell(motionEvent);
            Ship currentShip = fragment.findShipAt(cell);
            if (currentShip != null) {
                DragData dragData = new DragData(currentShip, fragment.topContainer, fragment.board, cell);
                // The ship is cleared from the board only if startDrag reports that the drag
                // began, so a failed start leaves the placement unchanged.
                if(view.startDrag(null, new ShipDragShadow(fragment, currentShip), dragData, 0)) {
                    //empieza arrastrar el barco, lo pongo invisible
                    fragment.board.clearShip(currentShip);
                    System.out.println("levanto barco");
                }
                //borro el barco que levanto para redibujar el tablero
                fragment.boardView.invalidate();
            }
            // Every press on the board is consumed, even on an empty cell; other actions return
            // false.
            return true;
        }
        return false;
    }
}
