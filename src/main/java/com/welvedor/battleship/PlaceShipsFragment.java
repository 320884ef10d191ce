/*
 * Base screen where the player arranges the own fleet before a game. onCreateView inflates the
 * layout, wires touch, drag and click listeners to the ship images, board and buttons, and
 * registers a one-shot layout listener that sizes the ship images once the board's square size is
 * known. The listeners call touchToCell, dragToCell, findShipAt and findShipById to map gestures
 * to cells and ships, and they share this fragment's board and view fields. Subclasses decide the
 * exit behaviour, the rival-left dialog and how a fresh instance is made.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("deprecation")

public abstract class PlaceShipsFragment
        extends BaseFragment
        implements EndGameListener {

    /**
     * Each placement screen keeps its own activity and board; drag shadows and listeners reach
     * them through the fragment.
     */
    protected ActivityMain activity;
    /**
     * Set to this in onCreateView.
     */
    protected Fragment fragment;
    protected ViewBoardPlaceShips boardView;
    protected Button randomButton;
    /**
     * Tray holding the ship images; each image is found in it by its ship's type value.
     */
    protected ViewGroup topContainer;
    /**
     * Starts as the activity's player fleet and is replaced by a new fleet on each randomization;
     * listeners hold the fragment rather than the board, so they always use the current one.
     */
    protected Board board;

    public abstract PlaceShipsFragment newInstance();

    /**
     * Each construction calls initOwnFleet on the activity, so creating a screen through
     * newInstance triggers it too.
     */
    public PlaceShipsFragment(ActivityMain activity) {
        this.activity = activity;
        activity.initOwnFleet();
    }

    /**
     * Spacing in pixels from screen height: above 700 gives 10, above 450 gives 5, anything lower
     * gives 2; for example 600 gives 5 and exactly 700 also gives 5.
     */
    private int computeShipSpacing() {
        int screenHeight = activity.getScreenHeight();
        return screenHeight > 700 ? 10 : screenHeight > 450 ? 5 : 2;
    }


    /**
     * After random placement the ships are drawn on the board, so their tray images are hidden.
     */
    private void hideShipViews() {
        for (Ship ship : activity.getOwnShips()) {
            topContainer.findViewById(ship.getType()).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Subtracts the board offset and divides by the square size; for example x 130, offset 10 and
     * square 40 give column 3. Java division truncates toward zero, so a point less than one
     * square left of or above the grid still gives 0, and points further out give negative values.
     */
    BoardCell touchToCell(MotionEvent event) {
        int col = ((int) event.getX() - boardView.getOffsetX()) / boardView.getSquareSize();
        int row = ((int) event.getY() - boardView.getOffsetY()) / boardView.getSquareSize();
        return new BoardCell(col, row);
    }

    /**
     * Returns the first placed ship that covers the cell, or null for an empty cell; ships that
     * are not placed are skipped. occupies takes the row first and then the column.
     */
    Ship findShipAt(BoardCell cell) {
        for (Ship ship : activity.getOwnShips()) {
            if (ship.isPlaced() && ship.occupies(cell.getRow(), cell.getColumn())) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Runs after the first layout, when the square size is known: each ship image gets the ship's
     * bitmap, a size from the ship's pixel width and height for that square size, and the same
     * spacing on all four sides.
     */
    void layoutShipViews(View rootView) {
        int margin = computeShipSpacing();
        for (Ship ship : activity.getOwnShips()) {
            ImageView shipView = (ImageView) rootView.findViewById(ship.getType());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ship.getPixelWidth(boardView.getSquareSize()),
                    ship.getPixelHeight(boardView.getSquareSize()));
            params.setMargins(margin, margin, margin, margin);
            shipView.setImageBitmap(ship.getImage());
            shipView.setLayoutParams(params);
            shipView.requestLayout();
        }

    }

    /**
     * A drag that ends with no view accepting the drop reports a false result, and the board
     * listener then resets the ship.
     */
    boolean isDropRejected(DragEvent event) {
        return !event.getResult();
    }

    /**
     * Same mapping as touchToCell, applied to drag coordinates, which are relative to the board
     * view receiving the event.
     */
    BoardCell dragToCell(DragEvent event) {
        int col = ((int) event.getX() - boardView.getOffsetX()) / boardView.getSquareSize();
        int row = ((int) event.getY() - boardView.getOffsetY()) / boardView.getSquareSize();
        return new BoardCell(col, row);
    }

    /**
     * Ship image views use the ship's type as their view id, so a touched view maps back to its
     * ship; returns null if no ship matches.
     */
    Ship findShipById(int viewId) {
        for (Ship ship : activity.getOwnShips()) {
            if (ship.getType() == viewId) {
                return ship;
            }
        }
        return null;
    }

    /**
     * All seven ship images share one touch listener; the board takes both touches (to pick up a
     * placed ship) and drags (to drop one), and the tray takes drops that send a ship back.
     */
    private void bindShipListeners(View rootView) {
        ShipTouchListener shipTouchListener = new ShipTouchListener(this);
        rootView.findViewById(R.id.barco2a).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco2b).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco2c).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco3a).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco3b).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco4).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.barco5).setOnTouchListener(shipTouchListener);
        rootView.findViewById(R.id.bview).setOnTouchListener(new BoardTouchListener(this));
        rootView.findViewById(R.id.top_container).setOnDragListener(new TopContainerDragListener(this));
        rootView.findViewById(R.id.bview).setOnDragListener(new BoardDragListener(this));
        rootView.findViewById(R.id.btn_randomShips).setOnClickListener(new RandomShipsClickListener(this));
        rootView.findViewById(R.id.btn_play).setOnClickListener(new PlayClickListener(this));
    }

    protected boolean allShipsPlaced() {
        // Both conditions must hold: no ship on the board touches or overlaps another, and every
        // own ship is marked placed.
        return board.hasNoConflicts() && activity.getPlacedOwnShips().size() == activity.getOwnShips().size();
    }

    /**
     * Back opens an abandon-game confirmation and returns true, so the screen stays until the
     * dialog acts.
     */
    @Override
    public boolean onBack() {
        System.out.println("se presiono el boton para atras en el fragment play game");
        AbandonGameDialog dialogAbandonGame = new AbandonGameDialog(this);
        dialogAbandonGame.show(getActivity().getSupportFragmentManager(),"dialogAbandonGame");
        return true;
    }

    /**
     * Replaces the board with a new fleet from the activity, resets the ships and places all of
     * them at random, hides their tray images, then redraws the board and plays the drop sound.
     */
    public void randomizeShips() {
        randomButton.setEnabled(false);
        board = activity.newPlayerFleet();
        activity.resetShips();
        board.placeShipsRandomly(activity.getOwnShips());
        hideShipViews();
        randomButton.setEnabled(true);
        boardView.invalidate();
        SoundManager.play("drop_ship");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_place_ships, container, false);
        activity.hideActionBarAndLockDrawer();
        bindShipListeners(rootView);
        fragment = this;
        randomButton = (Button) rootView.findViewById(R.id.btn_randomShips);
        boardView = (ViewBoardPlaceShips) rootView.findViewById(R.id.bview);
        boardView.setActivity(activity);
        topContainer = (ViewGroup) rootView.findViewById(R.id.top_container);
        // The board is read from the activity's current player fleet rather than made new here.
        board = ((ActivityMain)getActivity()).getPlayerFleet();
        // Ship images can only be sized once the board view has a measured square size, so sizing
        // waits for the first global layout.
        boardView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceShipsLayoutListener(this, rootView));
        return rootView;
    }

}
