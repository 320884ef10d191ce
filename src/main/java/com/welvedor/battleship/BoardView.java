/*
 * Draws a 10 by 10 battleship board centred in the view. The getSize family derives one square
 * area from the current view size, and every drawing method maps cell coordinates into it through
 * the same offsets and cell size. Water and hit markers are fixed bitmaps scaled into inset cell
 * rectangles. Ships draw their own images across one row or column of cells. Sunk ships are
 * outlined by their own drawHitMarks using a red stroke set here. setActivity must be called
 * before the sunk-ship methods run, since they read their ship lists from the activity.
 */
package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BoardView extends View {
	/**
	 * Source of the sunk-ship lists; null until setActivity is called.
	 */
	protected ActivityMain activity;
	/**
	 * Decoded once per view and scaled into every water cell's inset rectangle by drawWaterCells.
	 */
	protected Bitmap waterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.water1);
	protected Bitmap hitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hit1);
	
	public BoardView(Context context) {
		super(context);
	}

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Grid line thickness is about a thirteenth of a cell and never below 1 pixel: a 91 px cell
	 * gives 7, and a 12 px cell gives 0, which is raised to 1.
	 */
	private int computeStrokeWidth(int size) {
		int width = size / 13;
		
		if (width == 0) {
			width = 1;
		}
		
		return width;
	}

	/**
	 * Sets the paint to a red 10 px stroke and lets each sunk own ship draw its marks; the paint
	 * stays modified for later callers.
	 */
	public void drawSunkOwnShips(Canvas canvas, Paint paint) {
		List<Ship> shipsSunk = this.activity.getSunkOwnShips();
		
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
		
		for (Ship ship : shipsSunk) {
			ship.drawHitMarks(this, canvas, ship, paint);
		}
	}
	
	/**
	 * Draws 11 vertical and 11 horizontal lines one cell apart, which bound 10 cells each way from
	 * the offset corner.
	 */
	protected void drawGrid(Canvas canvas, Paint paint, int canvasWidth, int offsetX, int offsetY, int lineSize) {
		int x, y, i;
		int strokeWidth = computeStrokeWidth(lineSize);		
		
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(strokeWidth);
		
		for (i = 0; i < 11; ++i) {
			x = offsetX + i * lineSize;
			canvas.drawLine(x, offsetY, x, offsetY + lineSize * 10, paint);
		}
		
		for (i = 0; i < 11; ++i) {
			y = offsetY + i * lineSize;
			canvas.drawLine(offsetX, y, offsetX + lineSize * 10, y, paint);
		}
	}


	/**
	 * Each cell rectangle is inset by a tenth of a cell on every side. With a 1080x1920 view, the
	 * board is 918 px, cells are 91 px, the offsets are 81 and 501 and the inset is 9, so cell
	 * (2,3) maps to left 272, top 783, right 345, bottom 856.
	 */
	public void drawWaterCells(Canvas canvas, Paint paint, List<BoardCell> waterCells) {
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		int offset = (int)((float)lineSize * .1);
		

		for (BoardCell cell : waterCells) {
			Rect rect = new Rect(offsetX + cell.getX() * lineSize + offset,
					 offsetY + cell.getY() * lineSize + offset,
					 offsetX + cell.getX() * lineSize + lineSize - offset,
					 offsetY + cell.getY() * lineSize + lineSize - offset);
				
			// A null source rectangle scales the whole bitmap into rect.
			canvas.drawBitmap(waterBitmap, null, rect, paint);
		}
	}	
	
	/**
	 * Covers one column from the ship's origin downwards, s.getSize() cells tall, with the same
	 * tenth-of-a-cell inset as the markers.
	 */
	public void drawShipVertical(Canvas canvas, Ship s, Paint paint){
		
		
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		Rect rect = new Rect(offsetX + s.getOrigin().getX() * lineSize + lineSize / 10,
			 offsetY + s.getOrigin().getY() * lineSize + lineSize / 10,
			 offsetX + s.getOrigin().getX() * lineSize + lineSize - lineSize / 10,
			 offsetY + s.getOrigin().getY() * lineSize + s.getSize() * lineSize - lineSize / 10);
		
			
		canvas.drawBitmap(s.getImage(),null, rect, paint);
		
	}
	
	/**
	 * Same red outline as drawSunkOwnShips, but for the opponent's sunk ships.
	 */
	public void drawSunkRivalShips(Canvas canvas, Paint paint) {
		List<Ship> shipsSunk = activity.getSunkOpponentShips();
				
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
		
		for (Ship ship : shipsSunk) {
			ship.drawHitMarks(this, canvas, ship, paint);
		}
	}
	
	public void drawHitCells(Canvas canvas, Paint paint, List<BoardCell> hitCells) {
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();
		int offset = (int)((float)lineSize * .1);
		

		
		for (BoardCell cell : hitCells) {
			Rect rect = new Rect(offsetX + cell.getX() * lineSize + offset,
					 offsetY + cell.getY() * lineSize + offset,
					 offsetX + cell.getX() * lineSize + lineSize - offset,
					 offsetY + cell.getY() * lineSize + lineSize - offset);
				
			canvas.drawBitmap(hitBitmap, null, rect, paint);
		}
	}
	
	/**
	 * Covers one row from the origin to the right, s.getSize() cells wide; a 3-cell ship at (1,0)
	 * with 91 px cells spans x from offsetX+100 to offsetX+355.
	 */
	public void drawShipHorizontal(Canvas canvas, Ship s, Paint paint) {
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();

		Rect rect = new Rect(offsetX + s.getOrigin().getX() * lineSize + lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + lineSize / 10,
				offsetX + s.getOrigin().getX() * lineSize + s.getSize() * lineSize - lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + lineSize - lineSize / 10);

		canvas.drawBitmap(s.getImage(),null, rect, paint);
	}

	/**
	 * Same rectangle as drawShipHorizontal, filled with the ship's hit image.
	 */
	public void drawDamagedShipHorizontal(Canvas canvas, Ship s, Paint paint){
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();

		Rect rect = new Rect(offsetX + s.getOrigin().getX() * lineSize + lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + lineSize / 10,
				offsetX + s.getOrigin().getX() * lineSize + s.getSize() * lineSize - lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + lineSize - lineSize / 10);

		canvas.drawBitmap(s.getHitImage(),null, rect, paint);
	}

	/**
	 * Same rectangle as drawShipVertical, filled with the ship's hit image.
	 */
	public void drawDamagedShipVertical(Canvas canvas, Ship s, Paint paint){ 
		int offsetX = getOffsetX();
		int offsetY = getOffsetY();
		int lineSize = getLineSize();

		Rect rect = new Rect(offsetX + s.getOrigin().getX() * lineSize + lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + lineSize / 10,
				offsetX + s.getOrigin().getX() * lineSize + lineSize - lineSize / 10,
				offsetY + s.getOrigin().getY() * lineSize + s.getSize() * lineSize - lineSize / 10);

		canvas.drawBitmap(s.getHitImage(),null, rect, paint);
	}
	
	/**
	 * A tenth of the board side, rounded down, so the 10-cell grid can be a few pixels narrower
	 * than getSize(): 918 gives 91, and the grid spans 910.
	 */
	public int getLineSize() {
		return getSize() / 10;
	}
	
	/**
	 * Left edge that centres a getSize() square horizontally; a 1080 px width with size 918 gives
	 * 81.
	 */
	public int getOffsetX() {
		return getWidth() / 2 - getSize() / 2;
	}
	
	public int getOffsetY() {
		return getHeight() / 2 - getSize() / 2;
	}
	
	/**
	 * The board side is 85% of the smaller view dimension, truncated: 1080x1920 gives 918. Before
	 * layout, width and height are 0, so every derived value is 0.
	 */
	public int getSize() {
		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
		int minSize;

		if (canvasWidth < canvasHeight) {
			minSize = canvasWidth;
		} else {
			minSize = canvasHeight;
		}

		return (int)((float)minSize * .85);
	}
	
	/**
	 * Alias of getLineSize.
	 */
	public int getSquareSize() {
		return getLineSize();
	}
	
	public void setActivity(ActivityMain a) {
		activity = a;
	}
}
