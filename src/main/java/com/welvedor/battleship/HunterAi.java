/*
 * Chooses the computer's shots on the player's board after a first hit, from a list of candidate
 * cells. The constructor treats the given cell as the first hit, which queues its unshot
 * orthogonal neighbours. Each later non-sinking hit reported through markCell narrows the list to
 * the line through the first hit and adds the next unshot cell along that line. getSelectedCoord
 * removes and returns a random candidate, and a hit that sinks a ship goes to the controller
 * instead of extending the hunt.
 */
package com.welvedor.battleship;

import java.util.ArrayList;
import java.util.List;

public class HunterAi implements BoardListener{

    private ActivityMain activity;
    private ComputerTurnController listener;
    /**
     * Cells queued for upcoming shots; getSelectedCoord removes each cell it returns.
     */
    private List<BoardCell> candidates = new ArrayList<BoardCell>();
    /**
     * Null until the first onHit; its row and column decide which line later hits are matched
     * against.
     */
    private BoardCell firstHit = null;

    public HunterAi(ActivityMain activity, ComputerTurnController listener, BoardCell firstHit) {
        this.activity = activity;
        this.listener = listener;
        // firstHit is still null here, so this call takes the first-hit branch and seeds the
        // neighbours.
        onHit(firstHit);
    }

    /**
     * Drops every candidate outside the given column; candidates are collected first and removed
     * afterwards so the list is not changed while it is being iterated.
     */
    private void retainColumn(int column){
        List<BoardCell> discardedHorizontalCells = new ArrayList<BoardCell>();
        for(BoardCell cell: candidates){
            if(cell.getColumn() != column){
                discardedHorizontalCells.add(cell);
            }
        }
        candidates.removeAll(discardedHorizontalCells);
    }

    private void retainRow(int row){
        List<BoardCell> discardedVerticalCells = new ArrayList<BoardCell>();
        for(BoardCell cell: candidates){
            if(cell.getRow() != row){
                discardedVerticalCells.add(cell);
            }
        }
        candidates.removeAll(discardedVerticalCells);
    }

    /**
     * On the first hit's row it tries the left neighbour, and the right one only if the left is
     * off the board or already shot; otherwise it tries up, then down. At most one cell is added
     * per call, and 9 is the last index on the board.
     */
    private void addNextInLine(BoardCell lastCell){
        if(firstHit.getRow() == lastCell.getRow()){
            if(lastCell.getColumn() - 1 >= 0 && !activity.getPlayerFleet().getCells()[lastCell.getRow()][lastCell.getColumn() - 1].isShot()){
                candidates.add(new BoardCell(lastCell.getRow(), lastCell.getColumn() - 1));
            }else{
                if(lastCell.getColumn() + 1 <= 9 && !activity.getPlayerFleet().getCells()[lastCell.getRow()][lastCell.getColumn() + 1].isShot()){
                    candidates.add(new BoardCell(lastCell.getRow(), lastCell.getColumn() + 1));
                }
            }
        }else{
            if(lastCell.getRow() - 1 >= 0 && !activity.getPlayerFleet().getCells()[lastCell.getRow() - 1][lastCell.getColumn()].isShot()){
                candidates.add(new BoardCell(lastCell.getRow() - 1, lastCell.getColumn()));
            }else{
                if(lastCell.getRow() + 1 <= 9 && !activity.getPlayerFleet().getCells()[lastCell.getRow() + 1][lastCell.getColumn()].isShot()){
                    candidates.add(new BoardCell(lastCell.getRow() + 1, lastCell.getColumn()));
                }
            }
        }
    }

    /**
     * Queues each orthogonal neighbour that is on the board and not yet shot; at corner (0,0) only
     * the right and lower cells can qualify.
     */
    private void addAdjacentTargets(BoardCell lastCell){
        int newColumnLeft = lastCell.getColumn()-1;
        int newColumnRight = lastCell.getColumn()+1;
        int newRowUp = lastCell.getRow()-1;
        int newRowDown = lastCell.getRow()+1;
        if(newColumnLeft >= 0 && !activity.getPlayerFleet().getCells()[lastCell.getRow()][newColumnLeft].isShot()){
            candidates.add(new BoardCell(lastCell.getRow(), newColumnLeft));
        }
        if(newColumnRight <= 9 && !activity.getPlayerFleet().getCells()[lastCell.getRow()][newColumnRight].isShot()){
            candidates.add(new BoardCell(lastCell.getRow(), newColumnRight));
        }
        if(newRowUp >= 0 && !activity.getPlayerFleet().getCells()[newRowUp][lastCell.getColumn()].isShot()){
            candidates.add(new BoardCell(newRowUp, lastCell.getColumn()));
        }
        if(newRowDown <= 9 && !activity.getPlayerFleet().getCells()[newRowDown][lastCell.getColumn()].isShot()){
            candidates.add(new BoardCell(newRowDown, lastCell.getColumn()));

        }
    }

    /**
     * A hit on the first hit's row keeps only that row, a hit on its column keeps only that
     * column, and a hit sharing neither leaves the candidates unchanged.
     */
    private void narrowToLine(BoardCell hit){
        if(firstHit.getRow() == hit.getRow()){
            retainRow(hit.getRow());
        }else{
            if(firstHit.getColumn() == hit.getColumn()){
                retainColumn(hit.getColumn());
            }
        }
    }

    @Override
    public BoardCell getSelectedCoord() {
        // The index is computed before the emptiness check; with an empty list it is 0, goes
        // unused, and null is returned.
        int value = (int) (Math.random() * candidates.size());
        return candidates.size() == 0 ? null : candidates.remove(value);
    }

    @Override
    public void markCell(int oldDestroyedShipsCount, int newDestroyedShipsCount, BoardCell selectedCoord) {
        // Hit detection reads the fleet cell's current state at the chosen coordinate.
        boolean isHit = activity.getPlayerFleet().getCells()[selectedCoord.getRow()][selectedCoord.getColumn()].isHitShip();
        if(isHit){
            // A rise in the destroyed-ship count means this shot sank a ship, so the controller is
            // told and no further targets are added.
            if(newDestroyedShipsCount > oldDestroyedShipsCount){
                SoundManager.play("explosion");
                listener.onTargetSunk(selectedCoord);
            }else{
                SoundManager.play("rival_hit_ship");
                onHit(selectedCoord);
            }
        }else{
            SoundManager.play("rival_hit_water");
        }
    }

    /**
     * Example: a first hit at (4,4) queues its free neighbours. A later hit at (4,5) drops the
     * candidates that are not on row 4 and, because (4,4) is already shot, adds (4,6) if it has
     * not been shot.
     */
    public void onHit(BoardCell selectedCoord) {
        if(firstHit == null){
            addAdjacentTargets(selectedCoord);
            firstHit = selectedCoord;
        }else{
            narrowToLine(selectedCoord);
            addNextInLine(selectedCoord);
        }
    }
}
