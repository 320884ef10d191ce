/*
 * Handles the sound effect toggle: it plays the click effect first, then enables sounds when
 * checked and disables them when not.
 */
package com.welvedor.battleship;

import android.widget.CompoundButton;

class SoundEffectToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NavigationDrawerAdapter adapter;
	
	SoundEffectToggleListener(NavigationDrawerAdapter navigationDrawerAdapter) {
		this.adapter = navigationDrawerAdapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SoundManager.playEffect("click");
		if (isChecked) {
			SoundManager.enableSounds();
		} else {
			SoundManager.disableSounds();
		}

	}

}
