/*
 * Play button handler: starts the game only when every ship is placed and none conflict; otherwise
 * it plays the error sound and shows a short shipsAreMisplaced toast, leaving the screen
 * unchanged.
 */
package com.welvedor.battleship;

import android.view.View;
import android.widget.Toast;

class PlayClickListener implements View.OnClickListener {

    final PlaceShipsFragment fragment;

    PlayClickListener(PlaceShipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.allShipsPlaced()) {
            fragment.activity.startGame();
        } else {
            SoundManager.play("error");
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.shipsAreMisplaced), Toast.LENGTH_SHORT).show();
        }

    }
}
