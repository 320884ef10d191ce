/*
 * Online lose screen that also reacts to end-of-game events. Exiting, cancelling or pressing back
 * leaves the room and shows the online menu with an interstitial, while new game continues
 * placement without one.
 */
package com.welvedor.battleship;

public class LoseFragmentOnline extends LoseFragment implements EndGameListener{

	@Override
	public void onExit() {
		activity.leaveRoom();
		activity.showOnlineMenu(false);
		activity.showInterstitial();
		
	}
	
	@Override
	public void showRivalLeftDialog() {
		new RivalLeftDialog(this).show(getActivity().getSupportFragmentManager(), "dialogRivalLeftGame");
	}
	
	@Override
	public boolean onBack() {
		activity.showInterstitial();
		activity.leaveRoom();
		activity.showOnlineMenu(false);
		return true;
	}
	
	@Override
	protected void onNewGame() {
		activity.continuePlacement();
	}

	@Override
	protected void onCancel() {
		activity.showInterstitial();
		onExit();
	}

}
