/*
 * Static, process-wide audio: one looping background music player and a SoundPool of short effects
 * looked up by name, both gated by enabled flags kept in shared preferences. initialize must run
 * first, since it stores the context, creates the pool and the player, and reads the flags.
 * loadSounds must run before any effect plays, because initialize leaves the name map empty. The
 * name "musica" selects the music player in play and stop; any other name is an effect.
 */
package com.welvedor.battleship;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	
	/**
	 * Replaced by createSoundPool together with the sounds map, since sample IDs belong to a
	 * single pool.
	 */
	private static SoundPool soundPool;
	private static MediaPlayer musicPlayer;
	private static HashMap<String, Integer> sounds;
	private static Context context;
	private static boolean musicPlaying = false;
	private static boolean musicEnabled;
	private static boolean soundsEnabled;
	private static SharedPreferences preferences;
	private static boolean skipMusicPause = false;
	

	public static void initialize(Context context){
		SoundManager.context = context;
		createSoundPool();
		createMusicPlayer();
		loadPreferences();
	}

	@SuppressLint("NewApi")
	public static void play(String sound) {
		// Music loops and resumes where a pause left it, since stop only pauses the player.
		if(sound.equals("musica")){
			if(musicEnabled){
				try{
					System.out.println("entre a ejecutar la musica");
					musicPlayer.setLooping(true);
					musicPlayer.start();
					musicPlaying = true;
				}
				catch(IllegalStateException e){
					System.out.println("excepcion del mediaPlayer en start()");
				}
			}
			
		}else{
			if(soundsEnabled){
				// Full volume on both sides, priority 1, no loop, normal rate; SoundPool returns 0
				// when it cannot start a stream.
				if(soundPool.play(sounds.get(sound), 1, 1, 1, 0, 1)==0){
					// The old pool is released and a new one loads every sound again; the effect is
					// tried once more on it, with no further retry, as its samples may still load.
					soundPool.release();
					createSoundPool();
					loadSounds();
					playEffect(sound);
				}
			}
		}
	}
	
	
	/**
	 * A set skipMusicPause absorbs exactly one call and is then cleared; otherwise the music is
	 * paused.
	 */
	public static void pauseMusic(){
		if(!skipMusicPause){
			stop("musica");
		}else{
			skipMusicPause = false;
		}
	}

	/**
	 * For effects, any exception from the pool is printed and ignored.
	 */
	public static void stop(String sound) {
		if(sound.equals("musica")){
			musicPlayer.pause();
			musicPlaying = false;
		}else{
			try{
				soundPool.stop(sounds.get(sound));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts the music only when musicPlaying is false; play still skips it while music is
	 * disabled.
	 */
	public static void ensureMusicPlaying(){
		if(!musicPlaying)
			play("musica");
	}
	
	public static void playEffect(String sound){
		soundPool.play(sounds.get(sound), 1, 1, 1 , 0, 1);
	}

	/**
	 * Enables music
	 */
	public static void enableMusic() {
		// While the music is playing, nothing changes; otherwise the flag is enabled and the music
		// starts.
		if(!musicPlaying){
			musicEnabled = true;
			play("musica");
		}
	}

	/**
	 * Disables music
	 */
	public static void disableMusic() {
		musicEnabled = false;
		// The flag is cleared first so that later play calls skip the music.
		if(musicPlaying){
			stop("musica");
		}
	}

	public static void enableSounds() {
		soundsEnabled = true;
		
	}

	public static void disableSounds(){
		soundsEnabled = false;
		
	}

	/**
	 * Writes both flags under the keys that loadPreferences reads, synchronously via commit; needs
	 * initialize to have set preferences.
	 */
	public static void savePreferences() {	
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("sounds", soundsEnabled);
		editor.putBoolean("music", musicEnabled);
		editor.commit();
		
	}

	/**
	 * Returns wheter the music is enabled
	 * @return boolean
	 */
	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static boolean isSoundEnabled() {
		return soundsEnabled;
	}

	private static void createSoundPool(){
		// Up to 7 effects can play at once on the music stream.
		soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC , 0);
		// The new map is empty, so loadSounds must run again to fill it.
		sounds = new HashMap<String, Integer>();		
	}

    static void createMusicPlayer(){
		// MediaPlayer.create returns a prepared player, so play can start it directly.
		musicPlayer = MediaPlayer.create(context, R.raw.background_music);
    	musicPlayer.setOnErrorListener(new MusicErrorListener());
    }
	
	private static void loadPreferences(){
		preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		// Both flags default to true when nothing has been saved.
		soundsEnabled = preferences.getBoolean("sounds", true);
		musicEnabled = preferences.getBoolean("music", true);
	}

	/**
	 * Registers 18 effects by name; load returns sample IDs at once while decoding continues, so a
	 * play right afterwards may fail.
	 */
	public static void loadSounds(){
		sounds.put("chat", SoundManager.soundPool.load(context, R.raw.chat, 1));
		sounds.put("reloj", SoundManager.soundPool.load(context, R.raw.reloj, 1));
		sounds.put("campana", SoundManager.soundPool.load(context, R.raw.campana, 1));
		sounds.put("drop_ship", SoundManager.soundPool.load(context, R.raw.drop_ship, 1));
		sounds.put("sonar", SoundManager.soundPool.load(context, R.raw.sonar, 1));
		sounds.put("hit_water", SoundManager.soundPool.load(context, R.raw.hit_water, 1));
		sounds.put("hit_ship", SoundManager.soundPool.load(context, R.raw.hit_ship, 1));
		sounds.put("spend_coins", SoundManager.soundPool.load(context, R.raw.spend_coins, 1));
		sounds.put("buy_coins", SoundManager.soundPool.load(context, R.raw.buy_coins, 1));
		sounds.put("rival_hit_ship", SoundManager.soundPool.load(context, R.raw.rival_hit_ship, 1));
		sounds.put("rival_hit_water", SoundManager.soundPool.load(context, R.raw.rival_hit_water, 1));
		sounds.put("explosion", SoundManager.soundPool.load(context, R.raw.explosion, 1));
		sounds.put("ship_sinking", SoundManager.soundPool.load(context, R.raw.ship_sinking, 1));
		sounds.put("ship_sinking_2", SoundManager.soundPool.load(context, R.raw.ship_sinking_2, 1));
		sounds.put("win_fanfare", SoundManager.soundPool.load(context, R.raw.win_fanfare, 1));
		sounds.put("lose_bubbles", SoundManager.soundPool.load(context, R.raw.lose_bubbles, 1));
		sounds.put("click", SoundManager.soundPool.load(context, R.raw.click, 1));
		sounds.put("error", SoundManager.soundPool.load(context, R.raw.error, 1));
		SoundManager.soundPool.setOnLoadCompleteListener(new SoundLoadListener());
	}
}
