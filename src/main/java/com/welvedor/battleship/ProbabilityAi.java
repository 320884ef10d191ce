/*
 * Chooses the computer's next shot on the player's board. For values 3 to 9 of a random digit it
 * recomputes weights: each cell gets one point for every horizontal or vertical placement of an
 * unsunk ship that lies entirely on unshot cells, and one of the highest-weighted cells is picked
 * at random. For the other values it picks a random unshot cell. markCell plays a sound for the
 * result and reports hits and sinkings to the controller.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public class ProbabilityAi implements BoardListener {

    private ActivityMain activity;
    private ComputerTurnController listener;
    /**
     * Cells that share the highest weight from the latest update; rebuilt on each weighted pick.
     */
    private List<BoardCell> candidates = new ArrayList<BoardCell>();

    public ProbabilityAi(ActivityMain activity, ComputerTurnController listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Tries every start row where the ship still fits: for size 3 that is rows 0 to 7 in each of
     * the 10 columns, 80 placements.
     */
    private void addVerticalWeights(Ship ship){
        for(int column = 0; column < 10; column++){
            for(int row = 0; row + ship.getSize() - 1 < 10; row++){
                addVerticalPlacement(ship, row, column);
            }
        }
    }

    /**
     * Adds one weight to each cell of a vertical placement only when none of its cells is blocked.
     */
    private void addVerticalPlacement(Ship ship, int row, int column){
        int freeCells = 0;

        // contamos casillas libres
        for( int verticalOffset = 0; verticalOffset < ship.getSize(); verticalOffset++){
            // Any cell already shot blocks the placement, so only untouched cells earn weight.
            if(!activity.getPlayerFleet().getCells()[row + verticalOffset][column].isShot()){
                freeCells++;
            }
        }

        //si el numero de casillas libres coindice con el tamaño del barco las marcamos
        if(freeCells == ship.getSize()){
            for( int verticalOffset = 0; verticalOffset < ship.getSize(); verticalOffset++){
                activity.getPlayerFleet().getCells()[row + verticalOffset][column].addWeight();
            }
        }

    }

    /**
     * Draws uniformly over the 100 cells and retries until it lands on one not yet shot, so at
     * least one unshot cell must remain for the loop to end.
     */
    private BoardCell randomCell(){
        BoardCell boardCell;
        //obtener una casilla libre al azar
        do{
            int row = (int)(Math.random() * 10);
            int column = (int)(Math.random() * 10);
            boardCell = new BoardCell(row, column);
        }while(activity.getPlayerFleet().isShotAt(boardCell));
        return boardCell;
    }

    /**
     * Mirrors the vertical pass: for a size-2 ship that is columns 0 to 8 in each row, 90
     * placements.
     */
    private void addHorizontalWeights(Ship ship){
        for(int row = 0; row < 10; row++){
            for(int column = 0; column + ship.getSize() - 1 < 10; column++){
                addHorizontalPlacement(ship, row, column);
            }
        }
    }

    private void addHorizontalPlacement(Ship ship, int row, int column){
        int freeCells = 0;

        //contamos casillas libres
        for(int horizontalOffset = 0; horizontalOffset < ship.getSize(); horizontalOffset++){
            if(!activity.getPlayerFleet().getCells()[row][column + horizontalOffset].isShot()){
                freeCells++;
            }
        }

        //si el numero de casillas libres coindice con el tamaño del barco las marcamos
        if(freeCells == ship.getSize()){
            for(int horizontalOffset = 0; horizontalOffset < ship.getSize(); horizontalOffset++){
                activity.getPlayerFleet().getCells()[row][column + horizontalOffset].addWeight();
            }
        }
    }

    /**
     * Weights are cleared first so that each update counts placements from scratch, and sunk ships
     * are skipped so they no longer draw shots.
     */
    private void updateWeights(){
        activity.getPlayerFleet().resetWeights();

        for(Ship ship: activity.getOwnShips()){
            if(!ship.isSunk()){
                addVerticalWeights(ship);
                addHorizontalWeights(ship);
            }
        }

        collectBestCells();

    }

    /**
     * A single scan with a running maximum: a larger weight clears the list and starts it again,
     * and an equal weight is appended. Because maxWeight starts at 0, if no placement fits, every
     * cell ties at 0 and all 100 cells become candidates, shot or not.
     */
    private void collectBestCells() {
        candidates.clear();

        int maxWeight = 0;

        for(int column = 0; column < 10; column++){
            for(int row = 0; row < 10; row++){
                if(activity.getPlayerFleet().getCells()[row][column].getWeight() > maxWeight){
                    maxWeight = activity.getPlayerFleet().getCells()[row][column].getWeight();
                    candidates.clear();
                    candidates.add(new BoardCell(row, column));
                }else{
                    if(activity.getPlayerFleet().getCells()[row][column].getWeight() == maxWeight){
                        candidates.add(new BoardCell(row, column));
                    }
                }
            }
        }

    }

    @Override
    public BoardCell getSelectedCoord() {
        BoardCell boardCell;
        // The digit is 0 to 9: values 3 to 9 (seven out of ten) take the weighted path, and 0 to 2
        // take the random one.
        int random = (int)(Math.random() * 10);
        if(random >= 3){
            updateWeights();

            int selectedIndex = (int)(Math.random() * candidates.size());
            // The chosen cell is removed from the list, which is rebuilt on the next weighted pick
            // in any case.
            boardCell = candidates.remove(selectedIndex);
        }else{
            boardCell = randomCell();
        }
        return boardCell;
    }

    @Override
    public void markCell(int oldDestroyedShipsCount, int newDestroyedShipsCount, BoardCell selectedCoord) {
        // A hit means at least one ship occupies the coordinate; the destroyed-ship counts then
        // decide between sunk and hit.
        boolean isHit = !activity.getPlayerFleet().getShipsAt(selectedCoord).isEmpty();
        if(isHit){
            if(newDestroyedShipsCount > oldDestroyedShipsCount){
                SoundManager.play("explosion");
                listener.onTargetSunk(selectedCoord);
            }else{
                SoundManager.play("rival_hit_ship");
                listener.onTargetHit(selectedCoord);
            }
        }else{
            SoundManager.play("rival_hit_water");
        }
    }

}
