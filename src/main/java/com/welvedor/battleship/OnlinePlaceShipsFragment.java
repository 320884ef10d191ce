/*
 * Placement screen for an online game: leaving exits the room, returns to the online menu and
 * shows an interstitial; when the rival leaves, a RivalLeftDialog is shown through the support
 * fragment manager under the tag dialogRivalLeftGame.
 */
package com.welvedor.battleship;

public class OnlinePlaceShipsFragment extends PlaceShipsFragment {

    public OnlinePlaceShipsFragment(ActivityMain activity) {
        super(activity);
    }

    @Override
    public void onExit() {
        activity.leaveRoom();
        activity.showOnlineMenu(false);
        activity.showInterstitial();

    }

    @Override
    public PlaceShipsFragment newInstance() {
        return new OnlinePlaceShipsFragment(activity);
    }

    @Override
    public void showRivalLeftDialog() {
        RivalLeftDialog rivalLeftDialog = new RivalLeftDialog(this);
        rivalLeftDialog.show(getActivity().getSupportFragmentManager(),"dialogRivalLeftGame");
    }

}
