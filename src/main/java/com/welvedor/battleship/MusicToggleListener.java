/*
 * Handles the music toggle: each change plays the click effect, then turns music on when checked
 * and off when unchecked.
 */
package com.welvedor.battleship;

import android.widget.CompoundButton;

class MusicToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NavigationDrawerAdapter adapter;
	
	MusicToggleListener(NavigationDrawerAdapter navigationDrawerAdapter) {
		this.adapter = navigationDrawerAdapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SoundManager.playEffect("click");
		if (isChecked) {
			SoundManager.enableMusic();
		} else {
			SoundManager.disableMusic();
		}

	}

}
