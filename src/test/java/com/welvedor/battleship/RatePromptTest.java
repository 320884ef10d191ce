/*
 * Checks the rate prompt by writing launch_count and date_firstlaunch into MyPreferences and then
 * calling RateAppHelper.rateAppIfDue, directly or through GameHost.start. A fifth launch four days
 * after the first shows the dialog, while a fourth launch, or a fifth only two days on, does not.
 * Later closes it and leaves dontshowagain unset, and No thanks closes it and stops later prompts.
 * Rate now closes it, sets dontshowagain and starts an ACTION_VIEW market intent for the app's
 * package.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * This is the same preferences file the app reads, so edits here set up what the next launch
     * sees.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

    @Test
    public void promptAfterFiveLaunchesAndThreeDaysAndItsButtons() {
        // With a stored count of 4, the start counts itself as the fifth launch.
        prefs.edit().putLong("launch_count", 4).commit();
        firstLaunchDaysAgo(4);
        ActivityMain activity = GameHost.start("ann"); // fifth launch, four days on
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.btn_later_on).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(GamePreferences.getInstance().isDontShowAgain());

        // Each rateAppIfDue call counts one launch, so with 3 stored the next call is the fourth
        // and the one after it the fifth.
        prefs.edit().putLong("launch_count", 3).commit();
        RateAppHelper.rateAppIfDue(activity); // fourth launch: too few
        firstLaunchDaysAgo(2);
        RateAppHelper.rateAppIfDue(activity); // fifth launch, two days on: too soon
        // Neither call built a new dialog, so the latest is still the first prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        firstLaunchDaysAgo(4);
        prompt = promptShownBy(activity);
        prompt.findViewById(R.id.btn_no_thanks).performClick();
        assertFalse(prompt.isShowing());
        RateAppHelper.rateAppIfDue(activity);
        // After No thanks, even a launch that is otherwise due shows nothing.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // Removing the opt-out lets the next due launch prompt again.
        prefs.edit().remove("dontshowagain").commit();
        prompt = promptShownBy(activity);
        prompt.findViewById(R.id.btn_rate_now).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(GamePreferences.getInstance().isDontShowAgain());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welvedor.battleship", store.getDataString());
    }

    private void firstLaunchDaysAgo(int days) {
        // Backdates the first launch by whole days from the current clock.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).commit();
    }

    private static Dialog promptShownBy(ActivityMain activity) {
        Dialog before = ShadowDialog.getLatestDialog();
        RateAppHelper.rateAppIfDue(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A new dialog that is showing proves this call built it, and that an earlier prompt is
        // not simply still up.
        assertTrue(prompt != before && prompt.isShowing());
        return prompt;
    }
}
