/*
 * Starts dragging a ship from the tray: a press finds the ship by the view's id, starts a drag
 * whose handler has no starting cell, and hides the tray image only if the drag began. Presses are
 * consumed; other actions return false.
 */
package com.welvedor.battleship;

import android.view.MotionEvent;
import android.view.View;

final class ShipTouchListener implements View.OnTouchListener {

    final PlaceShipsFragment fragment;

    ShipTouchListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Ship ship = fragment.findShipById(view.getId());
            ShipDropHandler shipDragData = new ShipDropHandler(ship, fragment.topContainer, fragment.board, null);
            if(view.startDrag(null, new ShipDragShadow(fragment, ship), shipDragData, 0))
                view.setVisibility(View.INVISIBLE);

            return true;
        }
        return false;
    }
}
