/*
 * Keeps the player's progress counters (coins, experience, next milestone, sunk rival ships, win
 * streak and two step counters) in Android shared preferences, each stored as an encrypted decimal
 * string. Launch tracking is kept as plain long and boolean values. One static instance is used,
 * and init must run first: it opens the preferences, builds the cipher from the activity's token
 * and seeds any counter that is missing. Each add, spend or advance method reads the current value
 * through readEncrypted, adjusts it and writes it back with saveEncrypted. Unreadable values come
 * back as null, which each getter maps to a default.
 */
package com.welvedor.battleship;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class GamePreferences {

    private static GamePreferences instance = new GamePreferences();
    /**
     * prefs and crypto are static and only assigned in init, so init must be called before any
     * other method.
     */
    private static SharedPreferences prefs;
    private static StringCipher crypto;
    /**
     * Defaults are kept as strings because they are stored through the encrypted string path; the
     * milestone is parsed back to an int where arithmetic is needed.
     */
    private static String defaultMilestone = "5000";
    private static String defaultCoins = "10";

    public static GamePreferences getInstance(){
        return instance;
    }

    /**
     * Writes synchronously with commit; any exception is caught and printed, so callers never
     * learn that a write failed.
     */
    private void saveLong(String key, long value){
        try{
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();
        }catch (Exception e){
            System.out.println(e.toString());
        }
    }

    /**
     * The value is encrypted before anything is put, so if encryption throws, nothing is stored
     * and only a fixed message is printed.
     */
    private void saveEncrypted(String key, String value){
        try{
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, crypto.encrypt(value));
            editor.commit();
        }catch (Exception e){
            System.out.println("error en el encodeAndSave");
        }
    }

    private void saveBoolean(String key, boolean value){
        try{
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }catch (Exception e){
            System.out.println(e.toString());
        }
    }

    /**
     * Returns null both when the key is absent (read as empty) and when decryption throws, so
     * callers cannot tell the two cases apart.
     */
    private String readEncrypted(String key){
        String encoded = prefs.getString(key, "");
        String decoded = null;
        try{
            if(!encoded.equals("")){
                decoded = crypto.decrypt(encoded);
            }
        }catch (Exception e){
            System.out.println("error en el getEncoded");
        }

        return decoded;
    }

    /**
     * Draws count characters uniformly from a 36-symbol alphabet of digits and uppercase letters
     * using SecureRandom; count 15 gives a 15-character string.
     */
    private String randomAlphanumeric(int count) {
        String CHAR_LIST ="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom rnd = new SecureRandom();
        StringBuilder builder = new StringBuilder(count);
        for(int n = 0; n < count; n++){
            builder.append(CHAR_LIST.charAt(rnd.nextInt(CHAR_LIST.length())));
        }
        return builder.toString();
    }

    /**
     * Each init method writes its default only when no string is stored yet, so calling init again
     * keeps existing progress.
     */
    private void initVictories(){
        if(prefs.getString("totalVictoriesInARow", "").equals("")){
            saveEncrypted("totalVictoriesInARow", "0");
        }
    }
    private void initRivalSank(){
        if(prefs.getString("totalRivalSankShips", "").equals("")){
            saveEncrypted("totalRivalSankShips", "0");
        }
    }
    private void initMilestone(){
        if(prefs.getString("nextMilestone", "").equals("")){
            saveEncrypted("nextMilestone", defaultMilestone);
        }
    }
    private void initExp(){
        if(prefs.getString("totalExp", "").equals("")){
            saveEncrypted("totalExp", "0");
        }
    }

    private void initCoins(){
        if(prefs.getString("coins", "").equals("")){
            saveEncrypted("coins", defaultCoins);
        }
    }

    /**
     * Adds to the decoded balance; if the stored coins cannot be read, getCoins returns 5, so
     * adding 3 stores 8.
     */
    public void addCoins(int value){
        saveEncrypted("coins", Integer.toString(getCoins() + value));
    }


    /**
     * prefs and crypto must both be assigned before the seeding calls, which read prefs and
     * encrypt through crypto.
     */
    public void init(Context context){
        prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        crypto = new StringCipher(ActivityMain.serviceToken);

        initCoins();
        initExp();
        initMilestone();
        initRivalSank();
        initVictories();
    }

    /**
     * Stores a new 15-character random token, encrypted, under the given key and replaces any
     * earlier value.
     */
    public void saveRandomToken(String key){
        saveEncrypted(key, randomAlphanumeric(15));
    }

    public int getCoins(){
        String coins = readEncrypted("coins");
        // Falls back to 5 when unreadable, while init seeds 10; a decoded string that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        return  coins == null ? 5 : Integer.parseInt(coins);
    }

    public String getEncrypted(String key){
        return readEncrypted(key);
    }

    /**
     * No lower bound is checked: spending 5 from a balance of 3 stores -2.
     */
    public void spendCoins(int value){
        saveEncrypted("coins", Integer.toString(getCoins() - value));
    }

    public int getTotalExp(){
        String exp = readEncrypted("totalExp");
        return  exp == null ? 0 : Integer.parseInt(exp);
    }

    public void addExp(int value) {
        saveEncrypted("totalExp", Integer.toString(getTotalExp() + value));
    }

    public int getNextMilestone(){
        String exp = readEncrypted("nextMilestone");
        return  exp == null ? Integer.parseInt(defaultMilestone) : Integer.parseInt(exp);
    }

    public void addRivalSankShips(int value){
        saveEncrypted("totalRivalSankShips", Integer.toString(getTotalRivalSankShips() + value));
    }

    /**
     * Raises the milestone by the default step, so a stored 5000 becomes 10000; if the value
     * cannot be read, it is reset to 5000 instead of advanced.
     */
    public void advanceMilestone(){
        String nextMilestone = readEncrypted("nextMilestone");
        saveEncrypted("nextMilestone", nextMilestone == null ? defaultMilestone : Integer.toString(Integer.parseInt(nextMilestone) + Integer.parseInt(defaultMilestone)));
    }

    /**
     * The gunner and bombardier step counters are not seeded by init, so they read as 0 through
     * the null fallback until first incremented.
     */
    public int getStepsForGunner(){
        String steps = readEncrypted("stepsForGunner");
        return steps == null ? 0 : Integer.parseInt(steps);
    }

    public int getStepsForBombardier(){
        String steps = readEncrypted("stepsForBombardier");
        return steps == null ? 0 : Integer.parseInt(steps);
    }

    public void addBombardierStep(){
        saveEncrypted("stepsForBombardier", Integer.toString(getStepsForBombardier() + 1));
    }

    public void addGunnerStep(){
        saveEncrypted("stepsForGunner", Integer.toString(getStepsForGunner() + 1));
    }

    public int getTotalRivalSankShips(){
        String steps = readEncrypted("totalRivalSankShips");
        return steps == null ? 0 : Integer.parseInt(steps);
    }

    public int getVictoriesInARow(){
        String victories = readEncrypted("totalVictoriesInARow");
        return victories == null ? 0 : Integer.parseInt(victories);
    }

    public void addVictory(){
        saveEncrypted("totalVictoriesInARow", Integer.toString(getVictoriesInARow() + 1));
    }

    public void resetVictories(){
        saveEncrypted("totalVictoriesInARow", "0");
    }

    public void setDontShowAgain(){
        saveBoolean("dontshowagain", true);
    }

    public boolean isDontShowAgain(){
        return prefs.getBoolean("dontshowagain", false);
    }

    /**
     * The launch count is a plain, unencrypted long; a missing value counts as 0, so the first
     * call stores 1.
     */
    public void incrementLaunchCount(){
        saveLong("launch_count", prefs.getLong("launch_count", 0) + 1);
    }

    public long getLaunchCount() {
        return prefs.getLong("launch_count", 0);
    }

    /**
     * @return Milliseconds since 1970 of first launch.
     */
    public Long getFirstLaunchDate(){
        // A stored 0 means no first launch has been recorded yet: the first call stores the
        // current time, and later calls return that same value.
        Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        if(dateFirstLaunch == 0){
            dateFirstLaunch = System.currentTimeMillis();
            saveLong("date_firstlaunch", dateFirstLaunch);
        }
        return dateFirstLaunch;
    }


}
