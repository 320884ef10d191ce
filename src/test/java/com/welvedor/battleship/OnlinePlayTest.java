/*
 * Plays online with two ActivityMain instances, ann and bob, in one process. Tests cover sign-in
 * and sign-out, a quick game with chat, a bought bomb, the turn timer, win and lose screens, and a
 * second round in the same room. Others cover an invitation accepted from the inbox, leaving while
 * a room is being made or after the rival quits, and scores submitted after an offline win.
 * Screens that the game opens for a result, such as the waiting room, player picker and inbox, are
 * answered by hand with receiveResult. Main-looper time moves either by advancing the clock
 * (idleFor) or through waitUntil, which polls in real time for screens reached through real
 * threads.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvedor.battleship.GameHost.back;
import static com.welvedor.battleship.GameHost.click;
import static com.welvedor.battleship.GameHost.text;
import static com.welvedor.battleship.GameHost.touchCell;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two players, ann and bob, each in an ActivityMain of their own, play online. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {

    @Test
    public void signInFromTheMenuBarAndSignOutFromTheDrawer() {
        ActivityMain ann = GameHost.start("ann");
        // Signed out, rows 3 and 4 are greyed and row 5 is gone.
        assertDrawerSignedOut(ann);

        click(ann, R.id.sign_in_button);
        assertTrue(ann.isSignedIn());
        // While signed in, the sign-in button is disabled; rows 3 and 4 turn normal and row 5
        // shows.
        assertFalse(ann.findViewById(R.id.sign_in_button).isEnabled());
        openDrawer(ann);
        assertFalse(greyed(drawerRow(ann, 3)));
        assertFalse(greyed(drawerRow(ann, 4)));
        assertEquals(View.VISIBLE, drawerRow(ann, 5).getVisibility());

        // Row 5 signs out, which restores the signed-out drawer and the sign-in button.
        clickDrawerRow(ann, 5);
        assertFalse(ann.isSignedIn());
        assertTrue(ann.findViewById(R.id.sign_in_button).isEnabled());
        assertDrawerSignedOut(ann);
    }

    @Test
    public void quickGameIsPlayedToTheEndAndNewGameStartsTheNextRoundInTheSameRoom() {
        ActivityMain[] players = bothOnPlacement();
        ActivityMain ann = players[0], bob = players[1];
        bothPlaceShipsAndPlay(ann, bob);

        // The first turn is drawn on one side only: the first player's timer runs, the other waits.
        ActivityMain first = timerShown(ann) ? ann : bob;
        ActivityMain second = first == ann ? bob : ann;
        assertFalse(timerShown(second));
        assertEquals(second.getString(R.string.rivalTurn), text(second, R.id.textMessageToUser));

        // Both open the chat so that both chat lists exist; the line sent by first must appear
        // last on both sides, and Back closes each chat.
        click(first, R.id.btnOpenChat);
        click(second, R.id.btnOpenChat);
        ((TextView) first.findViewById(R.id.editChat)).setText("good luck");
        click(first, R.id.btnSend);
        assertEquals("good luck", lastChatLine(first));
        assertEquals("good luck", lastChatLine(second));
        back(first);
        back(second);

        // The first player buys a bomb: its cross of five cells lands on the second's own board.
        int coins = GamePreferences.getInstance().getCoins();
        click(first, R.id.btn_chooseShot);
        ListView shots = first.findViewById(R.id.choose_shot_listview);
        shots.getAdapter().getView(3, null, shots).findViewById(R.id.btnSelectShot).performClick();
        GameHost.idle();
        assertEquals(coins - 3, GamePreferences.getInstance().getCoins());
        assertEquals(first.getString(R.string.bombShot), text(first, R.id.btn_chooseShot));
        // A bomb at (4,4) hits the cell and its four neighbours on the second player's own board,
        // so the shot has crossed the room.
        touchCell(first.findViewById(R.id.bvRivalBoardOnline), new BoardCell(4, 4));
        for (int[] c : new int[][] {{4, 4}, {3, 4}, {5, 4}, {4, 3}, {4, 5}}) {
            assertTrue(second.getPlayerFleet().isShotAt(new BoardCell(c[0], c[1])));
        }

        // The turn passes: the second player's 29-second timer counts down.
        assertFalse(timerShown(first));
        assertTrue(timerShown(second));
        // 20 s of looper time on a 29 s timer leaves 9 s; the pattern also accepts 8 in case a
        // tick lands on the boundary.
        idleFor(20);
        assertTrue(text(second, R.id.textTimer).matches("00:0[89]"));

        // The second player sinks the first's fleet; both boards are updated through the model, so
        // each side sees the fleet gone.
        sinkFleet(second, first, R.id.bvRivalBoardOnline);
        waitUntil(() -> GameHost.screen(second) instanceof OnlineWinFragment);
        // Moving the clock 6 s covers the 5 s fade before the lose screen.
        idleFor(6); // the loser's rival ships fade in over 5 s before its lose screen
        assertTrue(GameHost.screen(first) instanceof LoseFragmentOnline);

        // Both press New game: each places a fleet of their own again, in the same room.
        String room = bob.getApiClient().getRoomId();
        click(ann, R.id.btn_newGame);
        click(bob, R.id.btn_newGame);
        assertTrue(GameHost.screen(ann) instanceof OnlinePlaceShipsFragment);
        assertTrue(GameHost.screen(bob) instanceof OnlinePlaceShipsFragment);
        bothPlaceShipsAndPlay(ann, bob);
        assertNotNull(room);
        assertEquals(room, bob.getApiClient().getRoomId());
        assertEquals(room, ann.getApiClient().getRoomId());
    }

    @Test
    public void invitedPlayerAcceptsFromTheInboxAndBothReachPlacement() {
        ActivityMain ann = onlineMenu("ann");
        ActivityMain bob = onlineMenu("bob");
        click(ann, R.id.btn_invitePlayer);
        Intent picker = shadowOf(ann).getNextStartedActivityForResult().intent;
        // The player picker's result lists bob in the "players" extra, which sends the invitation.
        shadowOf(ann).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", new ArrayList<>(List.of("bob"))));
        GameHost.idle();
        assertEquals(ann.getString(R.string.invitationSent), ShadowToast.getTextOfLatestToast());

        click(bob, R.id.btn_invitations);
        Intent inbox = shadowOf(bob).getNextStartedActivityForResult().intent;
        // The inbox intent carries the invitations as a parcelable list; returning the first one
        // in "invitation" accepts it.
        ArrayList<Invitation> invitations = inbox.getParcelableArrayListExtra("invitations");
        assertEquals("ann", invitations.get(0).getInviterName());
        shadowOf(bob).receiveResult(inbox, Activity.RESULT_OK, new Intent().putExtra("invitation", invitations.get(0)));
        GameHost.idle();

        // Each player then answers its own waiting room.
        enterRoom(ann);
        enterRoom(bob);
        GameHost.idle();
        assertTrue(GameHost.screen(ann) instanceof OnlinePlaceShipsFragment);
        assertTrue(GameHost.screen(bob) instanceof OnlinePlaceShipsFragment);
    }

    @Test
    public void backWhileTheQuickGameRoomIsBeingCreatedLeavesTheRoom() {
        ActivityMain ann = onlineMenu("ann");
        // No idle after the click, so Back arrives while the room is still being created;
        // afterwards, no room id may be left.
        ann.findViewById(R.id.btn_quickGame).performClick();
        back(ann);
        assertTrue(GameHost.screen(ann) instanceof OnlineMenuFragment);
        assertNull(ann.getApiClient().getRoomId());
    }

    @Test
    public void rivalLeavingShowsTheRivalLeftDialogWhoseOkReturnsToTheOnlineMenu() {
        ActivityMain[] players = bothOnPlacement();
        ActivityMain ann = players[0], bob = players[1];

        // bob leaves from placement through Back and the leave button.
        back(bob);
        Dialog abandon = ShadowDialog.getLatestDialog();
        abandon.findViewById(R.id.btn_leave).performClick();
        GameHost.idle();
        assertTrue(GameHost.screen(bob) instanceof OnlineMenuFragment);

        // The newest dialog is ann's rival-left dialog, a different one from bob's, and its OK
        // takes ann back to the online menu.
        Dialog rivalLeft = ShadowDialog.getLatestDialog();
        assertNotSame(abandon, rivalLeft);
        assertTrue(rivalLeft.isShowing());
        rivalLeft.findViewById(R.id.btn_ok).performClick();
        GameHost.idle();
        assertFalse(rivalLeft.isShowing());
        assertTrue(GameHost.screen(ann) instanceof OnlineMenuFragment);
    }

    @Test
    public void wonRoundSubmitsScoreAndExperienceAndTheirScreensOpenWhenSignedIn() {
        ActivityMain ann = GameHost.start("ann");
        // Signed in before an offline game, so the win below submits to the leaderboards and the
        // achievement.
        click(ann, R.id.sign_in_button);
        click(ann, R.id.btn_playOffline);
        placeShipsAndPlay(ann);
        GameHost.idle();
        sinkFleet(ann, null, R.id.bvRivalBoardOffline);
        waitUntil(() -> GameHost.screen(ann) instanceof OfflineWinFragment);

        Map<String, Long> scores = Leaderboards.getScores("ann");
        // The high-score board holds the round total, the experience board the stored total
        // experience, and the gunner achievement gets one step.
        assertEquals(ann.getGameResult().getTotal(), scores.get(ann.getString(R.string.leaderboard_high_scores)).intValue());
        assertEquals(GamePreferences.getInstance().getTotalExp(),
                scores.get(ann.getString(R.string.leaderboard_experience)).intValue());
        assertEquals(1, Achievements.getSteps("ann").get(ann.getString(R.string.achievement_gunner)).intValue());

        // After the win screen is closed, drawer rows 3 and 4 open the leaderboards and
        // achievements screens.
        click(ann, R.id.btn_cancel);
        openDrawer(ann);
        clickDrawerRow(ann, 3);
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, shadowOf(ann).getNextStartedActivityForResult().intent.getAction());
        openDrawer(ann);
        clickDrawerRow(ann, 4);
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, shadowOf(ann).getNextStartedActivityForResult().intent.getAction());
    }

    /** Starts the player, signs in from the menu's sign-in bar and opens the online menu. */
    private static ActivityMain onlineMenu(String player) {
        ActivityMain a = GameHost.start(player);
        click(a, R.id.sign_in_button);
        View online = a.findViewById(R.id.btn_playOnline);
        // The online button is pressed and released as raw touch events inside the view.
        online.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        online.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        GameHost.idle();
        return a;
    }

    /** ann and bob are matched by quick game and both waiting rooms let them in to placement. */
    private static ActivityMain[] bothOnPlacement() {
        ActivityMain ann = onlineMenu("ann");
        ActivityMain bob = onlineMenu("bob");
        // Both press quick game and are matched; enterRoom then answers each waiting room.
        click(ann, R.id.btn_quickGame);
        click(bob, R.id.btn_quickGame);
        enterRoom(ann);
        enterRoom(bob);
        GameHost.idle();
        assertTrue(GameHost.screen(ann) instanceof OnlinePlaceShipsFragment);
        assertTrue(GameHost.screen(bob) instanceof OnlinePlaceShipsFragment);
        return new ActivityMain[] {ann, bob};
    }

    /**
     * Both on placement at once: each presses Random and Play, and each reaches the game with a
     * fleet of their own.
     */
    private static void bothPlaceShipsAndPlay(ActivityMain ann, ActivityMain bob) {
        // Both press Play before any idle, so each one's Play message is handled while both are
        // already on placement.
        placeShipsAndPlay(ann);
        placeShipsAndPlay(bob);
        GameHost.idle();
        for (ActivityMain a : new ActivityMain[] {ann, bob}) {
            assertEquals(7, a.getPlacedOwnShips().size());
            assertTrue(GameHost.screen(a) instanceof OnlineGameFragment);
        }
    }

    /** The waiting room the activity started answers that the game can start. */
    private static void enterRoom(ActivityMain a) {
        // Takes the next intent started for result, so it must be called once for each waiting
        // room opened, in order; if none was started, this throws.
        Intent waitingRoom = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(waitingRoom, Activity.RESULT_OK, null);
    }

    /** Random ships, then Play; what Play sends is left for the caller's idle. */
    private static void placeShipsAndPlay(ActivityMain a) {
        click(a, R.id.btn_randomShips);
        // No idle here; the caller runs what Play posted.
        a.findViewById(R.id.btn_play).performClick();
    }

    /** Shoots every rival ship cell but one through both boards' model, then touches the last one. */
    private static void sinkFleet(ActivityMain shooter, ActivityMain target, int boardId) {
        // Collects the rival ship cells not yet shot on the shooter's view of the rival board.
        List<BoardCell> cells = new ArrayList<>();
        for (Ship ship : shooter.getOpponentShips()) {
            for (BoardCell cell : ship.getCells()) {
                if (!shooter.getOpponentFleet().isShotAt(cell)) {
                    cells.add(cell);
                }
            }
        }
        // The last cell is left for a real touch, so the game's own turn and win handling runs
        // once.
        BoardCell last = cells.remove(cells.size() - 1);
        for (BoardCell cell : cells) {
            shooter.getOpponentFleet().shootCell(cell);
            // target is null in the offline game, where there is no second player's board to keep
            // in step.
            if (target != null) {
                target.getPlayerFleet().shootCell(cell);
            }
        }
        touchCell(shooter.findViewById(boardId), last);
    }

    private static void assertDrawerSignedOut(ActivityMain a) {
        openDrawer(a);
        assertTrue(greyed(drawerRow(a, 3)));
        assertTrue(greyed(drawerRow(a, 4)));
        assertEquals(View.GONE, drawerRow(a, 5).getVisibility());
    }

    /** The action bar's home button opens the drawer. */
    private static void openDrawer(ActivityMain a) {
        // Only pressed when the drawer is closed, since the home item also closes an open drawer.
        if (a.findViewById(R.id.left_drawer).getVisibility() != View.VISIBLE) {
            a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            GameHost.idle();
        }
    }

    private static View drawerRow(ActivityMain a, int position) {
        ListView drawer = a.findViewById(R.id.left_drawer);
        // getChildAt counts from the first visible row, so this returns the row on screen, or null
        // if it is scrolled out of view.
        return drawer.getChildAt(position - drawer.getFirstVisiblePosition());
    }

    private static void clickDrawerRow(ActivityMain a, int position) {
        ListView drawer = a.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawerRow(a, position), position, position);
        GameHost.idle();
    }

    private static boolean greyed(View row) {
        // A row counts as greyed when its text colour is #6d6d6d.
        return ((TextView) row.findViewById(R.id.menu_option_text)).getCurrentTextColor() == Color.parseColor("#6d6d6d");
    }

    private static String lastChatLine(ActivityMain a) {
        ListView chat = a.findViewById(R.id.listChat);
        // The newest chat message is the adapter's last item.
        return ((ChatMessage) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getText();
    }

    private static boolean timerShown(ActivityMain a) {
        return a.findViewById(R.id.textTimer).getVisibility() == View.VISIBLE;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the game's real timers and threads (shot effects, the delay before the win) run. */
    private static void waitUntil(BooleanSupplier condition) {
        // Polls for up to 150 rounds of 100 ms, about 15 s, then fails if the condition still does
        // not hold.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            GameHost.waitFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
