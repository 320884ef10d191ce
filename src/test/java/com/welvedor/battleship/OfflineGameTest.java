/*
 * Plays the offline game in Robolectric. It covers ship placement by drag and drop and by Random,
 * one shot on the computer's board and its reply, winning with the score screen, losing with the
 * rival ships revealed, and the Back dialog. Most shots are fired through the Board model, so only
 * the last one goes through a touch on the board view, which is what runs the effects and the
 * turn. A drag begun by a touch is finished by drop, which plays the system's part by sending
 * DragEvents through the decor view with the drag state read from ViewRootImpl. Timed effects
 * advance either in real time through GameHost.waitFor or by moving the main looper's clock.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welvedor.battleship.GameHost.back;
import static com.welvedor.battleship.GameHost.click;
import static com.welvedor.battleship.GameHost.text;
import static com.welvedor.battleship.GameHost.touchCell;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {

    @Test
    public void shipsArePlacedByDragAndDropAndAtRandomBeforePlay() throws Exception {
        ActivityMain activity = startPlacement();
        View board = activity.findViewById(R.id.bview);
        // Here index 6 is the five-cell ship and index 5 the four-cell one, moved from the barco5
        // and barco4 views.
        Ship ship5 = activity.getOwnShips().get(6);
        Ship ship4 = activity.getOwnShips().get(5);

        // Play with no ship placed shows the misplaced toast and stays on placement.
        click(activity, R.id.btn_play);
        assertEquals(activity.getString(R.string.shipsAreMisplaced), ShadowToast.getTextOfLatestToast());
        assertTrue(GameHost.screen(activity) instanceof LocalPlaceShipsFragment);

        // A touch down on the tray ship starts the drag. Dropping at (4,4) places the five cells
        // from (4,2) to (4,6), so the drop cell is the ship's middle.
        touch(activity.findViewById(R.id.barco5), 2, 2);
        dropOnCell(activity, board, 4, 4);
        assertTrue(ship5.isPlaced() && ship5.occupies(4, 2) && ship5.occupies(4, 6));

        touch(activity.findViewById(R.id.barco4), 2, 2);
        // This drop is refused: the four-cell ship stays unplaced and its tray view stays visible.
        dropOnCell(activity, board, 9, 0);
        assertFalse(ship4.isPlaced());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barco4).getVisibility());

        // A touch on a placed ship's cell picks it up again; after the drop at (1,5) it has left
        // (4,5).
        touchCell(board, new BoardCell(4, 5));
        dropOnCell(activity, board, 1, 5);
        assertTrue(ship5.isPlaced() && ship5.occupies(1, 5) && !ship5.occupies(4, 5));

        touchCell(board, new BoardCell(1, 5));
        View tray = activity.findViewById(R.id.top_container);
        int[] at = new int[2];
        tray.getLocationInWindow(at);
        // Dropping in the middle of top_container puts the ship back in the tray: it is unplaced
        // and barco5 shows again.
        drop(activity, at[0] + tray.getWidth() / 2f, at[1] + tray.getHeight() / 2f, true);
        assertFalse(ship5.isPlaced());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barco5).getVisibility());

        click(activity, R.id.btn_randomShips);
        assertEquals(7, activity.getPlacedOwnShips().size());
        click(activity, R.id.btn_play);
        assertTrue(GameHost.screen(activity) instanceof OfflineGameFragment);
    }

    @Test
    public void aShotOnTheRivalBoardPlaysItsEffectAndTheComputerAnswers() {
        ActivityMain activity = startGame();
        Ship rivalShip = activity.getOpponentShips().get(0);
        // This rival ship has two cells here: one is shot through the model, and the touch on the
        // other sinks it, so the rival count of two-cell ships reads "2".
        activity.getOpponentFleet().shootCell(rivalShip.getCells().get(0));

        touchCell(activity.findViewById(R.id.bvRivalBoardOffline), rivalShip.getCells().get(1));
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.rivalBoardPanel);
        // Right after the touch, the panel holds a second child for the shot's effect, which is
        // hidden after 3 s.
        assertEquals(2, panel.getChildCount());
        GameHost.waitFor(3000);

        assertTrue(rivalShip.isSunk());
        assertEquals(View.GONE, panel.getChildAt(1).getVisibility());
        assertEquals("2", text(activity, R.id.rival_cant_ship2));
        // The computer's reply takes one of the player's free cells, leaving 99.
        assertEquals(99, activity.getPlayerFleet().getFreeCells().size());
    }

    @Test
    public void sinkingTheRivalFleetShowsTheScoreAndNewGamePlacesShipsAgain() {
        ActivityMain activity = startGame();
        // Every rival cell but one is already shot, so the touch below sinks the fleet.
        BoardCell last = sinkAllButOneCell(activity, activity.getOpponentFleet(), activity.getOpponentShips());

        // 100 s of play; the game screen leaves while the last shot plays, before the round ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        BaseGameFragment game = (BaseGameFragment) GameHost.screen(activity);
        touchCell(activity.findViewById(R.id.bvRivalBoardOffline), last);
        // Stopping the game fragment while the last shot plays must not stop the round from
        // reaching the win screen.
        game.onStop();
        GameHost.waitFor(4000);

        assertTrue(GameHost.screen(activity) instanceof OfflineWinFragment);
        assertEquals(100, activity.getGameResult().getSeconds());
        int total = activity.getGameResult().getTotal();
        // The total is 2100 in ship points plus whatever timeBonus gives for 100 s, so this check
        // holds whatever the bonus rule is.
        assertEquals(2100 + activity.getGameResult().timeBonus(), total);
        assertEquals("500", text(activity, R.id.pts_ship5));
        assertEquals("x 3", text(activity, R.id.cant_ship2));
        assertEquals(Integer.toString(total), text(activity, R.id.totalPts));
        // Points and experience earned show the same total.
        assertEquals(Integer.toString(total), text(activity, R.id.totalExp));

        click(activity, R.id.btn_newGame);
        assertTrue(GameHost.screen(activity) instanceof LocalPlaceShipsFragment);
    }

    @Test
    public void losingTheFleetRevealsTheRivalShipsThenTheLoseScreen() {
        ActivityMain activity = startGame();
        // The player's whole fleet is shot through the model, including the last cell, before the
        // player's touch at (0,0) hands the turn to the computer.
        BoardCell last = sinkAllButOneCell(activity, activity.getPlayerFleet(), activity.getOwnShips());
        activity.getPlayerFleet().shootCell(last);

        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.rivalBoardPanel);
        touchCell(activity.findViewById(R.id.bvRivalBoardOffline), new BoardCell(0, 0));
        GameHost.waitFor(3000);
        // The panel has the two children seen after any shot, plus one view per rival ship, seven
        // in all.
        assertEquals(2 + 7, panel.getChildCount());
        // Six seconds of looper time let the revealed ships fade in before LoseFragmentOffline
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(GameHost.screen(activity) instanceof LoseFragmentOffline);
        click(activity, R.id.btn_cancel);
        assertTrue(GameHost.screen(activity) instanceof MainMenuFragment);
    }

    @Test
    public void backDuringTheGameAsksBeforeLeaving() {
        ActivityMain activity = startGame();

        // The first Back is answered with keep playing, which closes the dialog; the second is
        // answered with leave, which returns to the main menu.
        back(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_keepPlaying).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(GameHost.screen(activity) instanceof OfflineGameFragment);

        back(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_leave).performClick();
        GameHost.idle();
        assertTrue(GameHost.screen(activity) instanceof MainMenuFragment);
    }

    private static ActivityMain startPlacement() {
        ActivityMain activity = GameHost.start("ann");
        click(activity, R.id.btn_playOffline);
        return activity;
    }

    private static ActivityMain startGame() {
        ActivityMain activity = startPlacement();
        click(activity, R.id.btn_randomShips);
        click(activity, R.id.btn_play);
        return activity;
    }

    /** Shoots every cell of the fleet but one on the board, and returns that last cell. */
    private static BoardCell sinkAllButOneCell(ActivityMain activity, Board board, java.util.List<Ship> fleet) {
        BoardCell last = null;
        for (Ship ship : fleet) {
            for (BoardCell cell : ship.getCells()) {
                if (last != null) {
                    board.shootCell(last);
                }
                last = cell;
            }
        }
        return last;
    }

    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; it is enough to start the ship's drag, and drop ends it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void dropOnCell(ActivityMain activity, View board, int x, int y) throws Exception {
        BoardView view = (BoardView) board;
        int[] at = new int[2];
        board.getLocationInWindow(at);
        // Window coordinates: the board's window position, plus its grid offset, plus the middle
        // of the cell at x and y.
        drop(activity, at[0] + view.getOffsetX() + (x + 0.5f) * view.getSquareSize(),
                at[1] + view.getOffsetY() + (y + 0.5f) * view.getSquareSize(), true);
    }

    /**
     * The system's part of a drag the app started: it offers the drag to the window's views, drops
     * it at a point of the window and ends it, accepted or not.
     */
    private static void drop(ActivityMain activity, float x, float y, boolean accepted) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // mLocalDragState is private and holds the local state given when the drag started. Every
        // event carries it so the listeners can recognise the ship being dragged.
        Field field = ViewRootImpl.class.getDeclaredField("mLocalDragState");
        field.setAccessible(true);
        Object dragged = field.get(decor.getViewRootImpl());
        // The events run in the system's order: STARTED, then DROP at the point, then ENDED
        // carrying the accepted flag.
        decor.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, dragged,
                null, null, null, null, false));
        decor.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, x, y, 0, 0, 0, dragged, null, null,
                null, null, false));
        decor.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0, dragged, null,
                null, null, null, accepted));
        GameHost.idle();
    }
}
