/*
 * Lets the tray take ships back: a drop anywhere on the top container asks the dragged item's
 * handler to reset the ship. Returning true keeps the container accepting drag events.
 */
package com.welvedor.battleship;

import android.view.DragEvent;
import android.view.View;

final class TopContainerDragListener implements View.OnDragListener {

    final PlaceShipsFragment fragment;

    TopContainerDragListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ((ShipDragHandler) event.getLocalState()).resetShip();
        }
        return true;
    }
}
