package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The player's own board: its ships, the rival's misses and hits, and its sunk ships.
 */
public class ViewBoardMine extends BoardView {

	public ViewBoardMine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		drawGrid(canvas, paint, getWidth(), getOffsetX(), getOffsetY(), getLineSize());
		// Draw order sets the layering: ships first, then misses and hits over them, and sunk
		// ships on top.
		for (Ship ship : activity.getOwnShips()) {
			ship.drawShip(this, canvas, ship, paint);
		}
		drawWaterCells(canvas, paint, activity.getOwnMissCells());
		drawHitCells(canvas, paint, activity.getOwnHitCells());
		drawSunkOwnShips(canvas, paint);
	}
}
