/*
 * Runs a Battleship game on Android. It switches screens by swapping fragments, keeps both fleets
 * as ship lists plus boards, and plays a two-player real-time match through Google Play Games
 * rooms. Room and invitation callbacks fill in the room id and the participant ids. When the
 * waiting room succeeds, onActivityResult calls startOnlinePlacement, which builds the online
 * placement and game fragments and settles the first turn. Incoming real-time messages go to a
 * MessageHandler, which calls back into setters such as setMyTurn, setOpponentShips and
 * onChatMessageReceived; outgoing JSON goes out through sendJsonMessage to the stored room and
 * opponent. After a won round, stats, coins, leaderboard scores and achievements are recorded
 * through GamePreferences and Games.
 */
package com.welvedor.battleship;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ActivityMain extends BaseGameActivity implements RoomStatusUpdateListener,
        RoomUpdateListener, RealTimeMessageReceivedListener {
    public static String serviceToken = "gfmvpokqergi9g24";
    /**
     * Ad unit set on each InterstitialAd that setupInterstitialAd builds.
     */
    private static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * One bitmap for each ship length, orientation and hit state; addShipsToList and
     * rebuildShipsWithImages hand the four bitmaps of a length to every Ship of that length,
     * reading the fields when the ship is built.
     */
    Bitmap size2HorizontalImage;
    Bitmap size2VerticalImage;
    Bitmap size3HorizontalImage;
    Bitmap size3VerticalImage;
    Bitmap size4HorizontalImage;
    Bitmap size4VerticalImage;
    Bitmap size5HorizontalImage;
    Bitmap size5VerticalImage;
    Bitmap size2HorizontalHitImage;
    Bitmap size2VerticalHitImage;
    Bitmap size3HorizontalHitImage;
    Bitmap size3VerticalHitImage;
    Bitmap size4HorizontalHitImage;
    Bitmap size4VerticalHitImage;
    Bitmap size5HorizontalHitImage;
    Bitmap size5VerticalHitImage;
    DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private String[] drawerOptions;
    /**
     * Set in onConnectedToRoom, or in onRoomCreated when a leave was requested early, and set to
     * null by leaveRoom once the leave call returns; null means there is no room to leave, which
     * onStop and the waiting-room cancel path check.
     */
    private String pendingRoomId; // id of currently joined room
    private Board playerFleet; //player board
    private Board opponentFleet; //opponent board
    private BaseGameFragment gameController;
    private PlaceShipsFragment screenController;
    private ChatFragment chatScreen; //chat room screen
    private boolean myTurn; //whether it's my turn
    /**
     * Set when setMyTurn arrives while no game fragment exists; startOnlinePlacement then applies
     * myTurn to the new fragment. resetMatchState clears it.
     */
    private boolean turnPending;
    /**
     * Set by setOpponentShips and cleared by clearPlacementFlag; it decides whether
     * continuePlacement keeps the received rival ships and whether resetOpponentFleetIfNeeded
     * replaces the rival board.
     */
    private boolean placementDone; //true once the opponent's ships have been received
    /**
     * Filled through setScreenWidth; until then it is zero and both text-size methods return their
     * smallest size.
     */
    private int screenWidth;
    private int screenHeight;
    private InterstitialAd interstitialAd; //ads
    private GameResult gameResult; //result of the current game
    String localPlayerName;
    String rivalName;
    /**
     * Four frames per animation; the getters return these same arrays, so whoever fills them fills
     * what every caller reads.
     */
    Drawable[] radarWaterFrames = new Drawable[4];
    Drawable[] radarShipFrames = new Drawable[4];
    Drawable[] waterFrames = new Drawable[4];
    Drawable[] hitFrames = new Drawable[4];
    /**
     * Checked by the peer callbacks before they act on room changes.
     */
    boolean roomLeft = false;
    /**
     * Set when onStop leaves an open room; the next onResume shows the player-left dialog once and
     * clears it.
     */
    boolean leaveDialogPending = false;
    /**
     * Filled in onRoomConnected; findOpponentId walks it.
     */
    ArrayList<Participant> participants = null;
    String myParticipantId = null;
    String myDisplayName = null;
    String opponentParticipantId = null;
    String opponentDisplayName = null;
    private List<Ship> ownShips = null; //local player/fleet ships.
    private List<Ship> opponentShips = null; //opponent ships.
    /**
     * Replaced by a new list in each startOnlinePlacement; the two record methods append to it.
     */
    private List<ChatMessage> chatHistory = new ArrayList<ChatMessage>(); //send/receive messages history.
    /**
     * Set by markLeaveRequested while a room is still being created; onRoomCreated reads and
     * clears it.
     */
    private boolean leaveRequested = false;
    private MessageHandler messageRouter;

    /**
     * The chat fragment and the message router are created once per activity, so every match
     * reuses the same chat screen and router.
     */
    public ActivityMain() {
        this.chatScreen = new ChatFragment();


        messageRouter = new MessageHandler(this);
    }

    /**
     * Builds a new bitmap turned 90 degrees counterclockwise with filtering, so width and height
     * swap: a 100 by 40 source gives 40 by 100.
     */
    Bitmap rotateBitmap(Bitmap original) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    private String getParticipantName(String participantID, Room room) {
        return room.getParticipant(participantID).getDisplayName();
    }

    /**
     * Posts the replacement to the UI thread, so room and message callbacks that may run on other
     * threads can switch screens; the tag names the fragment and back is passed along to
     * FragmentReplaceRunnable.
     */
    private void showFragment(Fragment fragment, String nombre, boolean back) {
        this.runOnUiThread(new FragmentReplaceRunnable(this, fragment, nombre, back));
    }

    /**
     * Called from every onResume, so each return to the activity builds a new InterstitialAd and
     * starts loading it.
     */
    private void setupInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(adUnitId);
        this.loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    private void startBackgroundTask() {
        Thread thread = new Thread(new BitmapLoader(this));
        thread.start();
    }

    private void initDrawer() {
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        this.drawerList = (ListView) this.findViewById(R.id.left_drawer);
        this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this, this.drawerLayout, this.drawerList));
        this.setupDrawerAdapter();
        this.setupActionBar();
        this.setupDrawerToggle();
    }

    private void setupDrawerToggle() {
        this.drawerToggle = new DrawerToggle(this, this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    private void initSounds() {
        SoundManager.initialize(this);
        SoundManager.loadSounds();
    }

    private void setupActionBar() {
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        //custom action bar view
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_main_activity, null);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
    }

    private void setupDrawerAdapter() {
        drawerOptions = this.getResources().getStringArray(R.array.navigation_drawer_options);
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(this, drawerOptions);
        drawerList.setAdapter(adapter);
    }

    /**
     * RoomConfig.builder(this) registers this activity for room updates, and the two setters add
     * room status and messages, so all three listener interfaces implemented here receive the
     * callbacks of every room created or joined.
     */
    private RoomConfig.Builder newRoomConfigBuilder() {
        return RoomConfig.builder(this)
                .setRoomStatusUpdateListener(this)
                .setMessageReceivedListener(this);
    }

    /**
     * With gameController null, a setMyTurn that arrives before the next placement is stored in
     * turnPending instead of reaching a fragment.
     */
    private void resetMatchState() {
        myTurn = false;
        turnPending = false;
        gameController = null;
    }

    /**
     * Returns the first participant whose id differs from ours; with two players that is the
     * rival, and null when no other participant exists. It needs participants from
     * onRoomConnected. If myParticipantId is still null, the first participant is returned.
     */
    private String findOpponentId() {
        for (Participant p : participants) {
            if (!p.getParticipantId().equals(myParticipantId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    private void showActionBar() {
        this.runOnUiThread(new BoardLoadTask(this));
    }

    private void hideActionBar() {
        this.runOnUiThread(new BoardRefreshRunnable(this));
    }

    private void lockDrawer() {
        this.runOnUiThread(new LockDrawerRunnable(this));
    }

    private void unlockDrawer() {
        this.runOnUiThread(new UnlockDrawerRunnable(this));
    }

    private void showStartScreen() {
        this.showFragment(new StartScreenFragment(), "startScreen", false);
    }

    /**
     * Flips the local turn and pushes the new value to the game fragment, which must be an
     * OnlineGameFragment.
     */
    private void toggleTurn() {
        this.myTurn = !this.myTurn;
        ((OnlineGameFragment) gameController).setReady(myTurn);
    }

    /**
     * Both peers sort the same two ids, so only the one whose id sorts first rolls the turn and
     * the other waits for its start message. For ids "a1" and "b2", the holder of "a1" calls
     * randomlyChooseTurn.
     */
    private void decideFirstTurn() {
        String[] turnCalc = new String[]{myParticipantId, opponentParticipantId};
        Arrays.sort(turnCalc);
        if (turnCalc[0].equals(myParticipantId)) {
            randomlyChooseTurn();
        }
    }

    /**
     * A roll in [0, 1) is scaled to [0, 100), and 50 or more gives this player the first turn,
     * about even odds. For example, 0.73 becomes 73, so this player starts and sendStart gets
     * false; 0.20 gives the rival the start. The value sent is always the opposite of the local
     * myTurn. gameController must already be an OnlineGameFragment, which startOnlinePlacement
     * ensures by creating it before this runs.
     */
    private void randomlyChooseTurn() {
        double roll = Math.random();
        if (roll * 100.0 >= 50.0) {
            messageRouter.sendStart(false);
            ((OnlineGameFragment) this.gameController).setReady(true);
            myTurn = true;
        } else {
            messageRouter.sendStart(true);
            ((OnlineGameFragment) this.gameController).setReady(false);
            myTurn = false;
        }
    }

    /**
     * Returns the first non-null fragment that passes isVisible(), or null when none does.
     */
    private Fragment getCurrentFragment() {
        // Flushes pending transactions first, so a replacement posted just before this call counts
        // as the current screen.
        this.getSupportFragmentManager().executePendingTransactions();
        Iterator<Fragment> fragments = this.getSupportFragmentManager().getFragments().iterator();
        while (fragments.hasNext()) {
            Fragment f = fragments.next();
            if (f == null || !f.isVisible()) {
                continue;
            }
            return f;
        }

        return null;
    }

    private void openMarket() {
        startActivityForResult(new Intent(this, ActivityMarket.class), 0);
    }

    private void submitAchievementsAndGrantCoins() {
        this.submitAchievements();
        this.grantCoinsIfNeeded();
    }

    /**
     * The experience must strictly exceed the milestone: an experience of 1050 against a milestone
     * of 1000 grants one coin and advances the milestone, while exactly 1000 grants nothing. Each
     * call grants at most one coin, even when the experience has passed several milestones.
     */
    private void grantCoinsIfNeeded() {
        if (GamePreferences.getInstance().getTotalExp() > GamePreferences.getInstance().getNextMilestone()) {
            this.addCoins(1);
            this.advanceCoinMilestone();
            this.showCoinsMessage();
        }
    }

    private void showCoinsMessage() {
        Toast.makeText(this, this.getString(R.string.newCoin), Toast.LENGTH_LONG).show();
        SoundManager.play("buy_coins");
    }

    private void advanceCoinMilestone() {
        GamePreferences.getInstance().advanceMilestone();
    }

    /**
     * Compares counts; an empty opponent list counts as all sunk.
     */
    private boolean allOpponentShipsSunk() {
        return this.getSunkOpponentShips().size() == this.getOpponentShips().size();
    }

    /**
     * Runs from onResume and pairs with leaveRoomOnStop, so a match abandoned by leaving the app
     * is reported when the player comes back.
     */
    private void showOpponentLeftDialog() {
        if (this.leaveDialogPending) {
            this.leaveDialogPending = false;
            PlayerLeftDialog playerLeftDialog = new PlayerLeftDialog(this);
            playerLeftDialog.show(this.getSupportFragmentManager(), "dialogPlayerLeftGame");
        }
    }

    /**
     * leaveDialogPending is set after leaveRoom, so the dialog shows on resume even though
     * pendingRoomId is now null.
     */
    private void leaveRoomOnStop() {
        if (this.pendingRoomId != null) {
            this.leaveRoom();
            this.leaveDialogPending = true;
        }
    }

    /**
     * Appends seven ships: three of length 2, two of length 3, and one each of length 4 and length
     * 5, 21 cells in all. The bitmaps are taken from the fields as they stand at the time of the
     * call.
     */
    private void addShipsToList(List<Ship> fleet) {
        fleet.add(new Ship(R.id.barco2a, 2, size2HorizontalImage, size2HorizontalHitImage, size2VerticalImage, size2VerticalHitImage));
        fleet.add(new Ship(R.id.barco2b, 2, size2HorizontalImage, size2HorizontalHitImage, size2VerticalImage, size2VerticalHitImage));
        fleet.add(new Ship(R.id.barco2c, 2, size2HorizontalImage, size2HorizontalHitImage, size2VerticalImage, size2VerticalHitImage));
        fleet.add(new Ship(R.id.barco3a, 3, size3HorizontalImage, size3HorizontalHitImage, size3VerticalImage, size3VerticalHitImage));
        fleet.add(new Ship(R.id.barco3b, 3, size3HorizontalImage, size3HorizontalHitImage, size3VerticalImage, size3VerticalHitImage));
        fleet.add(new Ship(R.id.barco4, 4, size4HorizontalImage, size4HorizontalHitImage, size4VerticalImage, size4VerticalHitImage));
        fleet.add(new Ship(R.id.barco5, 5, size5HorizontalImage, size5HorizontalHitImage, size5VerticalImage, size5VerticalHitImage));
    }

    /**
     * Keeps the text before the first single space: "Ana Maria" gives "Ana", and " Bob" gives an
     * empty string. A null name makes split throw; the exception is caught and null is returned.
     */
    private String extractFirstWord(String name) {
        try {
            name = name.split(" ")[0];
        } catch (Exception ex) {
        }
        return name;

    }

    /**
     * Posts to two leaderboards: this round's points, and the running total experience from
     * GamePreferences.
     */
    private void submitScores(int points) {
        if (this.isSignedIn()) {
            Games.Leaderboards.submitScore(this.getApiClient(), this.getResources().getString(R.string.leaderboard_high_scores), points);
            Games.Leaderboards.submitScore(this.getApiClient(), this.getResources().getString(R.string.leaderboard_experience), GamePreferences.getInstance().getTotalExp());
        }
    }

    private void addCoins(int quantity) {
        GamePreferences.getInstance().addCoins(quantity);
    }

    /**
     * Collects the hit cells of every opponent ship that is hit and still afloat. Returns an empty
     * list before the opponent ships exist.
     */
    public List<BoardCell> getOpponentHitCells() {
        // A ship counts when isTouched() is true; all of its hit cells are added.
        List<BoardCell> sunkShips = new ArrayList<BoardCell>();
        if (opponentShips != null) {
            for (Ship ship : opponentShips) {
                if (ship.isTouched()) {
                    sunkShips.addAll(ship.getHitCells());
                }
            }
            return sunkShips;
        } else {
            return sunkShips;
        }
    }

    /**
     * Same as getOpponentHitCells but for this player's ships; ownShips must already exist, as
     * this method has no null check.
     */
    public List<BoardCell> getOwnHitCells() {
        List<BoardCell> sunkShips = new ArrayList<BoardCell>();
        for (Ship ship : this.ownShips) {
            if (ship.isTouched()) {
                sunkShips.addAll(ship.getHitCells());
            }
        }
        return sunkShips;
    }

    /**
     * Keeps every own ship whose isSunk() is false, in list order.
     */
    public List<Ship> getOwnAfloatShips() {
        List<Ship> floatingShips = new ArrayList<Ship>();
        for (Ship ship : this.ownShips) {
            if (ship.isSunk()) {
                continue;
            }
            floatingShips.add(ship);
        }
        return floatingShips;
    }

    public void showInviteScreen() {
        if (this.isSignedIn()) {
            // The picker asks for exactly one other player (minimum 1, maximum 1); its result
            // returns to onActivityResult with request 10000.
            Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(this.getApiClient(), 1, 1);
            startActivityForResult(intent, 10000);
            this.resetMatchState();
        }
    }

    /**
     * Auto-matches with exactly one other player and variant 0, after showing the wait screen. The
     * screen stays on from here until a failure or a leave clears the flag.
     */
    public void startQuickMatch() {
        if (this.isSignedIn()) {
            this.resetMatchState();
            this.showFragment(new WaitFragment(), "wait", false);
            Bundle autoMatch = RoomConfig.createAutoMatchCriteria(1, 1, 0L);
            RoomConfig.Builder builder = this.newRoomConfigBuilder();
            builder.setAutoMatchCriteria(autoMatch);
            RoomConfig roomConfig = builder.build();
            Games.RealTimeMultiplayer.create(this.getApiClient(), roomConfig);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    //stub
    public void onSignInFailed() {
    }

    public void startInvitationInbox() {
        if (this.isSignedIn()) {
            this.resetMatchState();
            Intent intent = Games.Invitations.getInvitationInboxIntent(this.getApiClient());
            // The chosen invitation returns to onActivityResult with request 10001.
            this.startActivityForResult(intent, 10001);
        }
    }

    /**
     * Rebuilds the drawer so its options match the signed-in state; the visible fragment must
     * implement Refreshable. If the game was started from an invitation, the base class supplies
     * its id, and that room is joined at once.
     */
    public void onSignInSucceeded() {
        System.out.println("sign in succeded!");
        this.setupDrawerAdapter();

        ((Refreshable) this.getCurrentFragment()).onReset();

        localPlayerName = this.extractFirstWord(Games.Players.getCurrentPlayer(this.getApiClient()).getDisplayName());
        String invite = this.getInvitationId();
        if (invite != null) {
            RoomConfig.Builder builder = this.newRoomConfigBuilder();
            builder.setInvitationIdToAccept(invite);
            RoomConfig roomConfig = builder.build();
            Games.RealTimeMultiplayer.join(this.getApiClient(), roomConfig);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * Uses the opponent board and ship list from initOpponentFleet.
     */
    public void placeOpponentShipsRandomly() {
        opponentFleet.placeShipsRandomly(opponentShips);
    }

    /**
     * Initializes all the objects for the opponent:
     * creates the opponent ships and board.
     */
    public void initOpponentFleet() {
        opponentShips = new ArrayList<Ship>();
        addShipsToList(opponentShips);
        opponentFleet = new Board();
    }

    /**
     * Once the rival's ships have arrived, the board built from them in setOpponentShips is kept.
     */
    public void resetOpponentFleetIfNeeded() {
        if (!this.placementDone) {
            this.opponentFleet = new Board();
        }
    }

    /**
     * Creates the player's ships and board.
     */
    public void initOwnFleet() {
        ownShips = new ArrayList<Ship>();
        this.addShipsToList(ownShips);
        playerFleet = new Board();
    }

    public void showWinOffline() {
        this.showFragment(new OfflineWinFragment(), "winFragmentOffline", false);
    }

    public void showWinOnline() {
        this.showFragment(new OnlineWinFragment(), "winFragmentOnline", false);
    }

    public void showLoseOnline() {
        this.showFragment(new LoseFragmentOnline(), "loseFragmentOnline", false);
    }

    public void showLoseOffline() {
        this.showFragment(new LoseFragmentOffline(), "loseFragmentOffline", false);
    }

    public void goToMainMenu() {
        this.showMainMenu();
        RateAppHelper.rateAppIfDue(this);
    }

    public void showMainMenu() {
        this.showFragment(new MainMenuFragment(), "mainMenu", false);
    }

    /**
     * A placement method must have set gameController first. Because showFragment only posts the
     * switch, startNewGame runs before the fragment is on screen.
     */
    public void startGame() {
        this.showGameScreen();
        gameController.startNewGame();
    }

    public void showGameScreen() {
        this.showFragment(gameController, "playGame", false);
    }

    public void openOnlineMenu() {
        this.showOnlineMenu(false);
    }

    /**
     * Clears the rival fleet and chat, then creates gameController before decideFirstTurn, because
     * randomlyChooseTurn casts it and calls setReady. A turn received earlier through setMyTurn is
     * applied afterwards.
     */
    public void startOnlinePlacement() {
        this.opponentFleet = new Board();
        this.opponentShips = new ArrayList<Ship>();
        this.chatHistory = new ArrayList<ChatMessage>();
        this.gameController = new OnlineGameFragment(this);
        this.screenController = new OnlinePlaceShipsFragment(this);
        this.decideFirstTurn();
        this.showFragment(this.screenController, "placeShipsOnline", false);
        if (this.turnPending) {
            ((OnlineGameFragment) this.gameController).setReady(this.myTurn);
        }
    }

    /**
     * Starts the next placement with fresh fragments. If the rival's ships have already been
     * received, the new game fragment is told so; otherwise the rival list is emptied to await
     * them. Then the turn is flipped and pushed to the new game fragment.
     */
    public void continuePlacement() {
        screenController = screenController.newInstance();
        gameController = gameController.recreate();
        if (this.placementDone) {
            gameController.onRivalShipsReceived();
        } else {
            this.opponentShips = new ArrayList<Ship>();
        }
        this.toggleTurn();
        this.showFragment(screenController, "placeShips", false);
        return;
    }

    /**
     * Unlike continuePlacement, this always discards the rival ships and leaves the turn alone.
     */
    public void restartPlacement() {
        this.opponentShips = new ArrayList<Ship>();
        screenController = screenController.newInstance();
        gameController = gameController.recreate();
        this.showFragment(this.screenController, "placeShips", false);
    }

    /**
     * An offline match uses its own game and placement fragments and sets up no room.
     */
    public void startOfflinePlacement() {
        this.gameController = new OfflineGameFragment(this);
        this.screenController = new LocalPlaceShipsFragment(this);
        this.showFragment(this.screenController, "placeShipsOffline", false);
    }

    /**
     * Reuses the single ChatFragment built in the constructor and passes true for back.
     */
    public void openChatRoom() {
        this.showFragment(chatScreen, "chatRoom", true);
    }

    public void chooseShot() {
        this.showFragment(new ChooseShotFragment(), "chooseShot", true);
    }

    public String getRivalName() {
        return this.rivalName;
    }

    /**
     * If a leave was requested while the room was still being created, the room is left as soon as
     * this callback arrives and no waiting room is shown. A failure comes with no room, and goes
     * back to the online menu.
     */
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode != 0) {
            // The screen is kept on while a match is being set up, and no longer on failure or
            // leave.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.leaveRequested = false;
            this.showOnlineMenu(false);
            return;
        }
        if (this.leaveRequested) {
            this.leaveRequested = false;
            // The room is left by its id, which otherwise comes only once the room connects.
            this.pendingRoomId = room.getRoomId();
            this.leaveRoom();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        try {
            // Integer.MAX_VALUE as the minimum asks the waiting room to wait for every participant
            // before it returns, with request code 10002.
            Intent waitingRoom = Games.RealTimeMultiplayer.getWaitingRoomIntent(this.getApiClient(), room, Integer.MAX_VALUE);
            this.startActivityForResult(waitingRoom, 10002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLeftRoom(int statusCode, String roomId) {
    }

    public void onRealTimeMessageReceived(RealTimeMessage message) {
        this.messageRouter.onMessageReceived(message);
    }

    /**
     * gameController must exist, which happens from the start of placement onwards.
     */
    public void onRivalShot(BoardCell cell, ShotPattern type) {
        this.gameController.receiveRivalShot(cell, type);
    }

    public void onRoomConnecting(Room room) {

    }

    public void onPeerInvitedToRoom(Room room, List<String> participants) {
    }

    public void setGameResult(GameResult gameResult) {
        this.gameResult = gameResult;
    }

    public void showGameWithShot(ShotPattern shot) {
        this.gameController.setShotType(shot);
        this.showFragment(this.gameController, "playGame", false);
    }

    /**
     * Replaces the rival list and builds a fresh board from it. The game fragment is notified
     * before placementDone is set, and gameController must not be null.
     */
    public void setOpponentShips(List<Ship> ships) {
        this.opponentShips = ships;
        this.opponentFleet = new Board();
        this.opponentFleet.placeShips(this.opponentShips);
        this.gameController.onRivalShipsReceived();
        this.placementDone = true;
    }

    /**
     * Sends the JSON text as UTF-8 by reliable message to the single opponent in the current room,
     * with no delivery callback. It needs pendingRoomId and opponentParticipantId, which
     * onConnectedToRoom and onRoomConnected set. Failures are printed and the message is dropped.
     */
    public void sendJsonMessage(JSONObject object) {
        try {
            byte[] messageToSend = object.toString().getBytes("utf-8");
            Games.RealTimeMultiplayer.sendReliableMessage(this.getApiClient(),
                    null, messageToSend,
                    pendingRoomId,
                    opponentParticipantId
            );
        } catch (Exception e) {
            System.out.println("error enviando msj: " + e.toString());
        }
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    /**
     * Returns the small text size for the current screen width.
     *
     * @return : desired textSize of the current device
     */
    public int getSmallTextSize() {
        int smallTextSize = 12;

        if (screenWidth > 1400) {

        } else if (screenWidth > 1200) {

        }
        // Widths above 1000 get 17, widths above 600 get 14, and the rest keep 12; a width of 720
        // gives 14.
        if (screenWidth > 1000) {
            smallTextSize = 17;
        } else if (screenWidth > 600) {
            smallTextSize = 14;
        }
        return smallTextSize;
    }

    public int getLargeTextSize() {
        int largeTextSize = 20;

        if (screenWidth > 1400) {

        } else if (screenWidth > 1200) {

        }

        // Widths above 1000 get 28, widths above 600 get 24, and the rest keep 20; a width of 1080
        // gives 28.
        if (screenWidth > 1000) {
            largeTextSize = 28;
        } else if (screenWidth > 600) {
            largeTextSize = 24;
        }
        return largeTextSize;
    }

    public GameResult getGameResult() {
        return gameResult;
    }

    /**
     * gameController must be an OnlineGameFragment here.
     */
    public void onTurnTimeExpired() {
        ((OnlineGameFragment) this.gameController).onFinished();
    }

    public void clearPlacementFlag() {
        this.placementDone = false;
    }

    public List<Ship> getMisplacedShips() {
        return this.playerFleet.getConflictingShips();
    }

    /**
     * @return the chatHistory
     */
    public List<ChatMessage> getChatHistory() {
        return chatHistory;
    }

    public List<BoardCell> getWaterAroundOwnShips() {
        return this.playerFleet.collectWaterAroundShips();
    }

    public List<Ship> getOwnShips() {
        return ownShips;
    }

    public List<Ship> getOpponentShips() {
        return opponentShips;
    }

    /**
     * Returns a new list of Ship.copy() results in the same order; opponentShips must not be null.
     */
    public List<Ship> getOpponentShipCopies() {
        List<Ship> copies = new ArrayList<Ship>();
        for (Ship ship : opponentShips) {
            copies.add(ship.copy());
        }
        return copies;
    }

    public Board getPlayerFleet() {
        return playerFleet;
    }

    /**
     * Before the opponent board exists, this returns an empty list instead of touching the board.
     */
    public List<BoardCell> getOpponentMissCells() {
        if (opponentFleet == null) {
            return new ArrayList<BoardCell>();
        } else {
            return opponentFleet.getMissedCells();
        }
    }

    public List<BoardCell> getOwnMissCells() {
        return playerFleet.getMissedCells();
    }

    public Board getOpponentFleet() {
        return opponentFleet;
    }

    public String getMyParticipantId() {
        return myParticipantId;
    }

    public void hideActionBarAndLockDrawer() {
        this.hideActionBar();
        this.lockDrawer();
    }

    public void showActionBarAndUnlockDrawer() {
        this.showActionBar();
        this.unlockDrawer();
    }

    public void openLeaderboards() {
        if (this.isSignedIn()) {
            Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(this.getApiClient());
            this.startActivityForResult(intent, 0);
        }
    }

    public void openMarketScreen() {
        this.openMarket();
    }

    /**
     * Stats are recorded first, so the experience added here is already in the total that
     * submitScores posts and that grantCoinsIfNeeded compares against the milestone.
     */
    public void onRoundWon() {
        int score = this.gameResult.getTotal();
        this.recordRoundStats(score);
        this.submitScores(score);
        this.submitAchievementsAndGrantCoins();
    }

    public void submitAchievements() {
        if (this.isSignedIn()) {
            // ScoreSubmitter works from the current gameResult, which must be set before a round
            // ends.
            ScoreSubmitter s = new ScoreSubmitter(this.gameResult, this.getApiClient(), this);
            s.submit();
        }
    }

    public void openAchievementsScreen() {
        if (this.isSignedIn()) {
            Intent intent = Games.Achievements.getAchievementsIntent(this.getApiClient());
            this.startActivityForResult(intent, 0);
        }
    }

    public void signIn() {
        this.beginUserInitiatedSignIn();
    }

    public void signOutAndRefresh() {
        // The drawer is refreshed before sign-out, and the visible fragment must be a BaseFragment
        // to be re-shown.
        this.setupDrawerAdapter();
        this.signOut();
        ((BaseFragment) this.getCurrentFragment()).onShowFragment();
    }

    public void refreshCurrentScreen() {
        // When the visible screen is not the main menu, the cast throws and the exception is
        // printed, so nothing changes.
        try {
            ((MainMenuFragment) this.getCurrentFragment()).fadeInSignIn();
            ((MainMenuFragment) this.getCurrentFragment()).fadeOutSignIn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlayServicesAvailable() {
        // Zero is the success result of the availability check.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0;
    }

    public void markLeaveRequested() {
        this.leaveRequested = true;
    }

    /**
     * pendingRoomId is cleared only when the leave call does not throw, so a failed leave can be
     * tried again later.
     */
    public void leaveRoom() {
        try {
            Games.RealTimeMultiplayer.leave(this.getApiClient(), this, this.pendingRoomId);
            this.pendingRoomId = null;
        } catch (Exception e) {
            System.out.println("error al intentar salir del room");
        }

    }

    public MessageHandler getMessageRouter() {
        return this.messageRouter;
    }

    /**
     * Counts ships of that length that are not sunk; at the start of a match, length 2 gives 3.
     */
    public int countOwnShipsOfLength(int length) {
        int result = 0;
        for (Ship s : this.ownShips) {
            if (!s.isSunk() && s.getSize() == length) {
                ++result;
            }
        }
        return result;
    }

    /**
     * Builds each ship again with this activity's bitmaps for its length, keeping type, placement,
     * orientation and cells. Ships of a length other than 2 to 5 are left out of the result.
     */
    public List<Ship> rebuildShipsWithImages(List<Ship> source) {
        List<Ship> result = new ArrayList<Ship>();
        for (Ship s : source) {
            switch (s.getSize()) {
                case 2: {
                    result.add(new Ship(s.getType(), s.getSize(), s.isPlaced(), s.getOrientation(), s.getCells(), this.size2HorizontalImage, this.size2HorizontalHitImage, this.size2VerticalImage, this.size2VerticalHitImage));
                    break;
                }
                case 3: {
                    result.add(new Ship(s.getType(), s.getSize(), s.isPlaced(), s.getOrientation(), s.getCells(), this.size3HorizontalImage, this.size3HorizontalHitImage, this.size3VerticalImage, this.size3VerticalHitImage));
                    break;
                }
                case 4: {
                    result.add(new Ship(s.getType(), s.getSize(), s.isPlaced(), s.getOrientation(), s.getCells(), this.size4HorizontalImage, this.size4HorizontalHitImage, this.size4VerticalImage, this.size4VerticalHitImage));
                    break;
                }
                case 5: {
                    result.add(new Ship(s.getType(), s.getSize(), s.isPlaced(), s.getOrientation(), s.getCells(), this.size5HorizontalImage, this.size5HorizontalHitImage, this.size5VerticalImage, this.size5VerticalHitImage));
                }
            }
        }
        return result;
    }

    public void onJoinedRoom(int statusCode, Room room) {
        // A failed join releases the keep-screen-on flag set before joining.
        if (statusCode != 0) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        try {
            Intent display = Games.RealTimeMultiplayer.getWaitingRoomIntent(this.getApiClient(), room, Integer.MAX_VALUE);
            this.startActivityForResult(display, 10002);
        } catch (Exception e) {
            System.out.println("error empezando la partida: " + e.toString());
        }
    }

    public void onRoomAutoMatching(Room room) {

    }

    /**
     * Leaves the room only when it has not been marked as left and shouldAbortRoom agrees;
     * onPeerLeft and onPeersDisconnected follow the same rule.
     */
    public void onPeerDeclined(Room room, List<String> participants) {
        if (!this.roomLeft) {
            if (this.shouldAbortRoom(room)) {
                this.leaveRoom();
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public void onP2PConnected(String participantId) {
    }

    /**
     * The MessageHandler can deliver the turn before any game fragment exists; in that case it is
     * kept in turnPending for startOnlinePlacement.
     */
    public void setMyTurn(boolean turn) {
        this.myTurn = turn;
        if (this.gameController == null) {
            this.turnPending = true;
        } else {
            ((OnlineGameFragment) this.gameController).setReady(turn);
        }
    }

    /**
     * Counts rival ships of that length that are not sunk; opponentShips must not be null.
     */
    public int countOpponentShipsOfLength(int length) {
        int result = 0;
        for (Ship s : this.opponentShips) {
            if (!s.isSunk() && s.getSize() == length) {
                ++result;
            }
        }
        return result;
    }

    /**
     * Returns a new list of copyWithoutImages() results; rebuildShipsWithImages can attach local
     * bitmaps to such ships.
     */
    public List<Ship> copyShips(List<Ship> source) {
        List<Ship> result = new ArrayList<Ship>();
        for (Ship s : source) {
            result.add(s.copyWithoutImages());
        }
        return result;
    }

    /**
     * Participants, opponent id and opponent name are filled here. Messages sent before this have
     * no recipient. A failure comes with no room and fills nothing.
     */
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != 0) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        this.participants = room.getParticipants();
        this.opponentParticipantId = this.findOpponentId();
        this.opponentDisplayName = this.getParticipantName(this.opponentParticipantId, room);
        // Sent only now, because sendJsonMessage needs the opponent id found just above; the rival
        // learns this player's first name.
        this.messageRouter.sendRivalName(this.localPlayerName);
    }

    /**
     * Maps the Games player id to this room's participant id, which decideFirstTurn and the chat
     * records use.
     */
    public void onConnectedToRoom(Room room) {
        this.pendingRoomId = room.getRoomId();
        String currentPlayerId = Games.Players.getCurrentPlayerId(this.getApiClient());
        this.myParticipantId = room.getParticipantId(currentPlayerId);
        this.myDisplayName = this.getParticipantName(this.myParticipantId, room);
    }

    public void onPeerJoined(Room room, List<String> participants) {

    }

    public void setRivalName(String rivalName) {
        this.rivalName = rivalName;
    }

    public void showOnlineMenu(boolean back) {
        this.showFragment(new OnlineMenuFragment(), "onlineMenu", back);
    }

    /**
     * Adds the round's points as experience and adds the rival's sunk count. Sinking all ships
     * adds a victory, anything less resets the victories; for example, 5 of 7 sunk adds 5 and
     * resets them.
     */
    public void recordRoundStats(int totalPoints) {
        GamePreferences.getInstance().addExp(totalPoints);
        GamePreferences.getInstance().addRivalSankShips(this.getSunkOpponentShips().size());
        if (this.allOpponentShipsSunk()) {
            GamePreferences.getInstance().addVictory();
        } else {
            GamePreferences.getInstance().resetVictories();
        }
    }

    /**
     * To show the rival-left dialog, the visible fragment must implement EndGameListener;
     * otherwise the cast failure is printed.
     */
    public void onDisconnectedFromRoom(Room room) {
        this.leaveRoom();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            EndGameListener onQuitListener = (EndGameListener) this.getCurrentFragment();
            onQuitListener.showRivalLeftDialog();
        } catch (Exception ex) {
            System.out.println("no pude mandar mensaje el InterfaceQuittable, error: " + ex.toString());
        }

    }

    public void onPeerLeft(Room room, List<String> participants) {
        if (!this.roomLeft) {
            if (this.shouldAbortRoom(room)) {
                this.leaveRoom();
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * The message is stored first, so an open chat screen can show it on reset; otherwise the game
     * fragment is told, which needs gameController not to be null.
     */
    public void onChatMessageReceived(String message) {
        this.recordIncomingMessage(message);
        if (this.chatScreen.isVisible()) {
            this.chatScreen.resetChat();
        } else {
            this.gameController.onChatReceived();
        }
    }

    public void onP2PDisconnected(String participantId) {
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void onPeersConnected(Room room, List<String> participants) {

        if (!this.roomLeft) {
            this.hasTwoConnectedPlayers(room);
        }
    }

    /**
     * Incoming entries list the opponent first, as sender, and this player second.
     * recordOutgoingMessage uses the reverse order.
     */
    public void recordIncomingMessage(String message) {
        ChatMessage incomingMessageRecord = new ChatMessage(
                this.opponentDisplayName,
                this.opponentParticipantId,
                this.myDisplayName,
                this.myParticipantId,
                message
        );
        chatHistory.add(incomingMessageRecord);
    }

    /**
     * True when at least two participants pass the check on p.isConnectedToRoom().
     */
    boolean hasTwoConnectedPlayers(Room room) {
        boolean result = false;
        int playersReady = 0;
        for (Participant p : room.getParticipants()) {
            if (!p.isConnectedToRoom()) continue;
            ++playersReady;
        }
        // For example, three participants with two connected gives true.
        if (playersReady >= 2) {
            result = true;
        }
        return result;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void onPeersDisconnected(Room room, List<String> participants) {
        if (!this.roomLeft) {
            if (this.shouldAbortRoom(room)) {
                this.leaveRoom();
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Outgoing entries list this player first, as sender, and the opponent second.
     */
    public void recordOutgoingMessage(String message) {
        ChatMessage outgoingMessageRecord = new ChatMessage(
                this.myDisplayName,
                this.myParticipantId,
                this.opponentDisplayName,
                this.opponentParticipantId,
                message
        );
        chatHistory.add(outgoingMessageRecord);
    }

    boolean shouldAbortRoom(Room room) {
        return false;
    }

    /**
     * Request codes: 10000 comes from the invite screen, 10001 from the invitation inbox, and
     * 10002 from the waiting room.
     */
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (request == 10000) {
            if (response == RESULT_OK) {
                // The invited player ids come from the picker's "players" extra.
                ArrayList<String> invitees = data.getStringArrayListExtra("players");

                int minPlayers = data.getIntExtra("min_automatch_players", 0);
                int maxPlayers = data.getIntExtra("max_automatch_players", 0);
                Bundle autoMatchCriteria = null;
                // Auto-match criteria are added only when the picker asked for at least one
                // auto-matched player; minimum 1 and maximum 1 adds one random player.
                if (minPlayers > 0) {
                    autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minPlayers, maxPlayers, 0L);
                }
                RoomConfig.Builder builder = this.newRoomConfigBuilder();
                builder.addPlayersToInvite(invitees);
                if (autoMatchCriteria != null) {
                    builder.setAutoMatchCriteria(autoMatchCriteria);
                }
                RoomConfig roomConfig = builder.build();
                Games.RealTimeMultiplayer.create(this.getApiClient(), roomConfig);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                String message = this.getString(R.string.invitationSent);
                Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (request == 10002) {
            if (response == RESULT_OK) {
                // The waiting room finished with everyone in, so placement starts and the first
                // turn is settled.
                this.startOnlinePlacement();
            } else if (response == RESULT_CANCELED) {
                // Without a room id the room was never connected, so there is nothing to leave and
                // the online menu is shown; otherwise the room is left.
                if (this.pendingRoomId == null || this.pendingRoomId.equals("")) {
                    this.showOnlineMenu(false);
                } else {
                    this.leaveRoom();
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else if (response == 10005) {
                this.leaveRoom();
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (request == 10001 && response == RESULT_OK) {
            // The accepted invitation comes back as a parcel under the "invitation" key, and its
            // id is used to join.
            Invitation invitation = data.getExtras().getParcelable("invitation");
            RoomConfig roomConfig = this.newRoomConfigBuilder().setInvitationIdToAccept(invitation.getInvitationId()).build();
            Games.RealTimeMultiplayer.join(this.getApiClient(), roomConfig);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must follow configuration changes, so its indicator matches the new
        // layout.
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initDrawer looks up its views, and GamePreferences is set up
        // before anything reads it.
        this.setContentView(R.layout.activity_main);
        GamePreferences.getInstance().init(this);
        /*
         * loads the images used by the activity in the background
         */
        this.startBackgroundTask();
        /*
         * first screen
         */
        this.showStartScreen();
        this.initSounds();
        /*
         * init side menu
         */
        this.initDrawer();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("backButton pressed en el activity main");
            this.getSupportFragmentManager().executePendingTransactions();
            // The visible fragment must implement OnBackListener; when its onBack returns true,
            // the key is consumed.
            if (((OnBackListener) this.getCurrentFragment()).onBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the home button.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        SoundManager.savePreferences();
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restored state lets the drawer indicator match whether the drawer is
        // open.
        this.drawerToggle.syncState();
    }

    public void onResume() {
        super.onResume();
        // A pending player-left dialog is shown before a fresh ad is loaded and the music is
        // resumed.
        this.showOpponentLeftDialog();
        this.setupInterstitialAd();
        SoundManager.ensureMusicPlaying();
    }

    public void onStop() {
        // Any open room is left before the activity stops, so leaving the app ends the match.
        this.leaveRoomOnStop();
        super.onStop();
        SoundManager.pauseMusic();
    }

    /**
     * shows an advertisement..
     */
    public void showInterstitial() {
        // Shows the ad only when it has loaded, then always asks for a new one, so the next call
        // has one ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        this.loadInterstitialAd();
    }


    public Drawable[] getRadarWaterFrames() {
        return radarWaterFrames;
    }


    public Drawable[] getRadarShipFrames() {
        return radarShipFrames;
    }


    public Drawable[] getWaterFrames() {
        return waterFrames;
    }


    public Drawable[] getHitFrames() {
        return hitFrames;
    }

    public void resetShips() {
        // Calls reset() on every own ship; ownShips must exist.
        for (Ship s : this.ownShips) {
            s.reset();
        }
    }

    /**
     * Keeps every own ship whose isPlaced() is true, in list order.
     */
    public List<Ship> getPlacedOwnShips() {
        List<Ship> output = new ArrayList<Ship>();
        for (Ship s : this.ownShips) {
            if (!s.isPlaced()) continue;
            output.add(s);
        }
        return output;
    }

    /**
     * Replaces the board and returns it, so the caller places ships on the same board the getters
     * read.
     */
    public Board newPlayerFleet() {
        this.playerFleet = new Board();
        return this.playerFleet;
    }

    /**
     * Returns an empty list while ownShips is null.
     */
    public List<Ship> getSunkOwnShips() {
        List<Ship> sunkShips = new ArrayList<Ship>();
        if (this.ownShips != null) {
            for (Ship s : this.ownShips) {
                if (!s.isSunk()) continue;
                sunkShips.add(s);
            }
            return sunkShips;
        } else {
            return sunkShips;
        }
    }

    /**
     * Returns an empty list while opponentShips is null, so allOpponentShipsSunk and
     * recordRoundStats can count before the rival's ships arrive.
     */
    public List<Ship> getSunkOpponentShips() {
        List<Ship> sunkShips = new ArrayList<Ship>();
        if (opponentShips != null) {
            for (Ship s : this.opponentShips) {
                if (!s.isSunk()) continue;
                sunkShips.add(s);
            }
            return sunkShips;
        } else {
            return sunkShips;
        }
    }

}
