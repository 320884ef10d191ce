/*
 * Placement screen for a local game: leaving returns to the main menu and shows an interstitial,
 * and the rival-left dialog is left empty.
 */
package com.welvedor.battleship;

public class LocalPlaceShipsFragment extends PlaceShipsFragment {

    public LocalPlaceShipsFragment(ActivityMain activity) {
        super(activity);
    }

    @Override
    public void onExit() {
        activity.showMainMenu();
        activity.showInterstitial();
    }

    @Override
    public PlaceShipsFragment newInstance() {
        return new LocalPlaceShipsFragment(activity);
    }

    @Override
    public void showRivalLeftDialog() { }
}
