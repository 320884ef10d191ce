/*
 * Forwards clicks on the random button to the fragment, which replaces the board with a randomly
 * placed fleet.
 */
package com.welvedor.battleship;

import android.view.View;

class RandomShipsClickListener implements View.OnClickListener {

    final PlaceShipsFragment fragment;

    RandomShipsClickListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.randomizeShips();
    }
}
