/*
 * Models one ship: its type, length, orientation, the board cells it occupies and the cells hit so
 * far, plus a bitmap for each orientation and hit state. The first cell is the origin that rotate
 * lays the ship out around, clamped to board indices 0 to 9. registerHit marks the ship sunk once
 * it has recorded as many hits as it has cells. Equality and hashing depend only on type.
 */
package com.welvedor.battleship;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Ship{

    /**
     * Identifies the ship: equals and hashCode use only this value, and ShipDragHandler uses it as
     * a view id.
     */
    private int type;
    private int size;
    private boolean placed = false;
    private boolean sunk = false;
    /**
     * True from the first hit until the ship sinks, when registerHit clears it again.
     */
    private boolean touched = false;
    /**
     * Only the values vertical and horizontal are acted on; with any other string, rotate returns
     * false, both draw methods do nothing, and getImage returns the vertical bitmap.
     */
    private String orientation = "vertical";
    private List<BoardCell> cells = new ArrayList<BoardCell>();
    private List<BoardCell> hitCells = new ArrayList<BoardCell>();
    /**
     * The bitmaps are transient, so serializers that honour the modifier skip them;
     * copyWithoutImages builds a ship with none.
     */
    private transient Bitmap horizontalImage;
    private transient Bitmap verticalImage;
    private transient Bitmap horizontalHitImage;
    private transient Bitmap verticalHitImage;

    /**
     * Leaves type and size at 0, with no cells or bitmaps.
     */
    public Ship(){

    }

    public Ship(int type, int size, Bitmap horizontalImage, Bitmap horizontalHitImage, Bitmap verticalImage, Bitmap verticalHitImage) {
        this.type = type;
        this.size = size;
        this.horizontalImage = horizontalImage;
        this.verticalImage = verticalImage;
        this.horizontalHitImage = horizontalHitImage;
        this.verticalHitImage = verticalHitImage;
    }

    /**
     * Copies each given cell into a new BoardCell through addCell, so the ship never shares the
     * caller's list. Hit cells and the sunk and touched flags are not taken, so a ship built here
     * starts undamaged.
     */
    public Ship(int type, int size, boolean placed, String orientation, List<BoardCell> cells, Bitmap horizontalImage, Bitmap horizontalHitImage, Bitmap verticalImage, Bitmap verticalHitImage) {
        this.type = type;
        this.size = size;
        this.placed = placed;
        this.orientation = orientation;
        this.horizontalImage = horizontalImage;
        this.verticalImage = verticalImage;
        this.horizontalHitImage = horizontalHitImage;
        this.verticalHitImage = verticalHitImage;
        for(int i = 0; i < cells.size(); i++) {
            this.addCell(cells.get(i).getRow(), cells.get(i).getColumn());
        }
    }

    /**
     * Linear search using BoardCell.equals; it keeps neighbour collection free of ship cells and
     * duplicates.
     */
    private boolean containsCell(BoardCell boardCell, List<BoardCell> cellList){
        boolean result = false;
        for(BoardCell currentCell: cellList){
            if(boardCell.equals(currentCell)){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Lays the cells out as size consecutive rows in one column. The start row is the origin row
     * minus half the size, clamped to 0 to 10 minus size; the column is the origin column plus
     * half the size, clamped to 0 to 9. Both are read from the origin before clearCells replaces
     * the list. Example: size 4 at origin (1,3) gives start row -1, clamped to 0, and column 5, so
     * the cells are (0,5) to (3,5).
     */
    private void layoutHorizontal(){
        if(cells.size() > 0){
            int x = getOrigin().getRow() - size/2;
            int newTailX = getOrigin().getColumn() + (size/2);
            if(x < 0){
                x = 0;
            }

            if(x + size > 9){
                x = 9 - size + 1;
            }

            if(newTailX < 0){
                newTailX = 0;
            }

            if(newTailX > 9){
                newTailX = 9;
            }

            clearCells();
            for(int i = 0; i < size; i++) {
                addCell(x+i, newTailX);
            }

        }
    }


    /**
     * Lays the cells out as size consecutive columns in one row: the row is the origin row plus
     * half the size and the start column is the origin column minus half the size, each clamped.
     * Example: size 3 at origin (8,9) gives row 9 and start column 8, which is clamped to 7, so
     * the cells are (9,7), (9,8) and (9,9).
     */
    private void layoutVertical(){
        if(cells.size() > 0){
            int newHeadY = getOrigin().getRow() + (size/2);
            int x = getOrigin().getColumn() - size/2;

            if(x < 0){
                x = 0;
            }

            if(x + size > 9){
                x = 9 - size + 1;
            }

            if(newHeadY < 0){
                newHeadY = 0;
            }

            if(newHeadY > 9){
                newHeadY = 9;
            }

            clearCells();
            for(int i = 0; i < size; i++) {
                addCell(newHeadY, x+i);
            }
        }
    }

    public int getPixelHeight(int squareSize){
        // Scales the square size by the ship's size only when vertical; getPixelWidth does the
        // same for horizontal.
        return orientation.equals("vertical") ? (squareSize * size) : squareSize;
    }

    public Bitmap getImage(){
        return orientation.equals("horizontal") ? horizontalImage: verticalImage;
    }

    public void addCell(int row, int column){
        BoardCell boardCell = new BoardCell(row, column);
        cells.add(boardCell);
    }

    /**
     * Sinking is decided by count alone: a size-3 ship sinks on its third registered hit, and
     * touched is cleared at that point.
     */
    public void registerHit(BoardCell hitCell){
        hitCells.add(hitCell);
        touched = true;
        System.out.println("barco tocado en posicion x: " + hitCell.getRow() + " y: " + hitCell.getColumn());
        if(hitCells.size() == cells.size()){
            System.out.println("barco hundido: " + toString());
            sunk = true;
            touched = false;
        }
    }

    /**
     * Picks the board view's horizontal or vertical drawing routine from the orientation string;
     * the view receives the ship argument, not this object.
     */
    public void drawShip(BoardView boardView, Canvas canvas, Ship ship, Paint paint){
        if(orientation.equals("horizontal")){
            boardView.drawShipHorizontal(canvas, ship, paint);
        }else{
            if(orientation.equals("vertical")){
                boardView.drawShipVertical(canvas, ship, paint);
            }
        }
    }

    public void setPlaced(boolean placed){
        this.placed = placed;
    }

    public int getPixelWidth(int squareSize) {
        return orientation.equals("horizontal") ? (squareSize * size) : squareSize;
    }

    public Bitmap getHitImage() {
        return orientation.equals("horizontal") ? horizontalHitImage : verticalHitImage;
    }

    public void drawHitMarks(BoardView boardView, Canvas canvas, Ship ship, Paint paint){
        if(orientation.equals("horizontal")){
            boardView.drawDamagedShipHorizontal(canvas, ship, paint);
        }else{
            if(orientation.equals("vertical")){
                boardView.drawDamagedShipVertical(canvas, ship, paint);
            }
        }
    }

    /**
     * @return true if the given row and column match any of the occupied cells of this ship
     */
    public boolean occupies(int row, int column) {
        boolean occupies = false;
        for(int i = 0; i < cells.size(); i++){
            if(cells.get(i).getRow() == row && cells.get(i).getColumn() == column){
                occupies = true;
                break;
            }
        }
        return occupies;

    }

    /**
     * Throws IndexOutOfBoundsException when the ship has no cells, for example after reset or
     * resetOrientation.
     */
    public BoardCell getOrigin() {
        return cells.get(0);
    }

    public boolean isType(int type){
        return type == this.type;
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from getCells keeps
     * the old cells.
     */
    public void clearCells() {
        cells = new ArrayList<BoardCell>();
    }

    /**
     * Returns the live list, so changes callers make to it change the ship.
     */
    public List<BoardCell> getCells() {
        return cells;
    }

    /**
     * Two ships are equal when their types match, whatever their position or damage; hashCode
     * returns the type to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if(o != null && o instanceof Ship){
            Ship ship = (Ship)o;
            if(type == ship.type){
                equals = true;
            }
        }
        return equals;
    }

    public boolean isPlaced() {
        return placed;
    }

    public boolean isSunk() {
        return sunk;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return type;
    }

    public int getType() {
        return type;
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     * A ship with no cells only changes orientation, because both layouts skip an empty list; any
     * other orientation value leaves everything unchanged and returns false.
     */
    public boolean rotate(){
        if(orientation.equals("vertical")){
            orientation = "horizontal";
            layoutHorizontal();
            return true;
        }else{
            if(orientation.equals("horizontal")){
                orientation = "vertical";
                layoutVertical();
                return true;
            }
        }
        return false;
    }

    /**
     * The copy shares the same bitmap objects as the original.
     */
    public Ship copy(){
        return new Ship(type, size, placed, orientation, cells, horizontalImage, horizontalHitImage, verticalImage, verticalHitImage);
    }

    public Ship copyWithoutImages(){
        return new Ship(type, size, placed, orientation, cells, null, null, null, null);
    }

    /**
     * For an even length this is the later of the two middle cells: size 4 gives index 2.
     */
    public BoardCell getMiddleCell() {
        return cells.get(cells.size()/2);
    }

    /**
     * Puts the ship back to vertical with no cells; unlike reset, it leaves the placed flag as it
     * is.
     */
    public void resetOrientation() {
        orientation = "vertical";
        clearCells();
    }

    /**
     * Neighbor cells exclude self cells of current ship
     * @return List of boardCells that are immediately adjacent to the cells of this ship
     */
    public List<BoardCell> getNeighborCells(){
        // Scans the 3x3 block around each ship cell and keeps on-board cells that are neither ship
        // cells nor already listed; a ship on (0,0) and (1,0) yields (0,1), (1,1), (2,0) and
        // (2,1).
        List<BoardCell> neighborCells = new ArrayList<BoardCell>();
        for(BoardCell boardCell: cells){
            for(int i = -1; i < 2; i++){
                for(int j = -1; j < 2; j++){
                    if(boardCell.getRow() + j >= 0 && boardCell.getRow() + j <= 9){
                        if(boardCell.getColumn() + i >= 0 && boardCell.getColumn() + i <= 9){
                            BoardCell neighborCell = new BoardCell(boardCell.getRow() + j, boardCell.getColumn() + i);
                            if(!containsCell(neighborCell, cells)){
                                if(!containsCell(neighborCell, neighborCells)){
                                    neighborCells.add(neighborCell);
                                }
                            }
                        }
                    }
                }
            }
        }

        return neighborCells;
    }

    /**
     * Clears the position and the placed flag but keeps the orientation, the hits and the sunk
     * state.
     */
    public void reset(){
        clearCells();
        placed = false;
    }

    public boolean isTouched() {
        return touched;
    }

    public List<BoardCell> getHitCells() {
        return hitCells;
    }

}
