/*
 * Offers the rating dialog when launches reach 5 and 3 days have passed since the first, unless
 * the player opted out.
 */
package com.welvedor.battleship;

import android.text.format.DateUtils;

public class RateAppHelper {
	
	public static void rateAppIfDue(ActivityMain context) {
		if (!GamePreferences.getInstance().isDontShowAgain()) {
			// Counting before the test lets the fifth call show the dialog.
			GamePreferences.getInstance().incrementLaunchCount();
			Long date = GamePreferences.getInstance().getFirstLaunchDate();
			
			if (GamePreferences.getInstance().getLaunchCount() >= 5 &&
				System.currentTimeMillis() >= date + (3 * DateUtils.DAY_IN_MILLIS)) {
				
				showRateDialog(context);
			}
		}	
	}
	
	public static void showRateDialog(ActivityMain activity){
		RateAppDialog ratingFragment = new RateAppDialog();
		ratingFragment.show(activity.getSupportFragmentManager(),"dialogRateApp");
	}

}
