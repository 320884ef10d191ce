/*
 * Load-complete callback registered by SoundManager.loadSounds; it takes no action.
 */
package com.welvedor.battleship;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		
	}
}
