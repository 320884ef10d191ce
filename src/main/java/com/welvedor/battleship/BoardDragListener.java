/*
 * Handles drags over the board view: a drop is turned into a board cell and passed to the dragged
 * ship's handler, then the board is redrawn; when a drag ends with no drop accepted, the handler
 * puts the ship back.
 */
package com.welvedor.battleship;

import android.view.DragEvent;
import android.view.View;

final class BoardDragListener implements View.OnDragListener {

    final PlaceShipsFragment fragment;

    BoardDragListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if ((event.getAction()) == DragEvent.ACTION_DROP) {
            ((ShipDragHandler) event.getLocalState()).onDrop(fragment.dragToCell(event));
            fragment.boardView.invalidate();
        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            if (fragment.isDropRejected(event)) {
                ((ShipDragHandler) event.getLocalState()).resetShip();
            }
        }

        // Returning true keeps this view receiving the drag, so drops on the board count as
        // accepted.
        return true;
    }
}
