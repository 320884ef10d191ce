/*
 * Replaces a failed music player: it releases the player and has SoundManager create a new one,
 * which is left unstarted.
 */
package com.welvedor.battleship;

import android.media.MediaPlayer;

class MusicErrorListener implements MediaPlayer.OnErrorListener {
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
	
		mediaPlayer.release();
		SoundManager.createMusicPlayer();
		return false;
	}
}
