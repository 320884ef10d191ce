package com.welvedor.battleship;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Reports a won round to the achievements: a gunner step for every win, a bombardier step for a
 * win inside the time limit, the victory streak and the rival ships sunk so far.
 */
public class ScoreSubmitter {

	private GameResult result;
	private GoogleApiClient client;
	private ActivityMain activity;

	public ScoreSubmitter(GameResult result, GoogleApiClient client, ActivityMain activity) {
		this.result = result;
		this.client = client;
		this.activity = activity;
	}

	public void submit() {
		GamePreferences preferences = GamePreferences.getInstance();
		// Steps are counted locally first. setSteps then sends totals, not increments, so sending
		// the same count again adds nothing.
		preferences.addGunnerStep();
		if (result.timeBonus() > 0) {
			preferences.addBombardierStep();
		}
		setSteps(R.string.achievement_gunner, preferences.getStepsForGunner());
		setSteps(R.string.achievement_bombardier, preferences.getStepsForBombardier());
		setSteps(R.string.achievement_winning_streak, preferences.getVictoriesInARow());
		setSteps(R.string.achievement_sinker, preferences.getTotalRivalSankShips());
	}

	private void setSteps(int achievementId, int steps) {
		// Achievement ids are string resources, resolved through the activity.
		Games.Achievements.setSteps(client, activity.getString(achievementId), steps);
	}
}
