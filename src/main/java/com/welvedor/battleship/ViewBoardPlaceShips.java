package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The placement board: the ships placed so far with the water around them, and the misplaced ships
 * (touching or overlapping another) in their hit image.
 */
public class ViewBoardPlaceShips extends BoardView {

	public ViewBoardPlaceShips(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		drawGrid(canvas, paint, getWidth(), getOffsetX(), getOffsetY(), getLineSize());
		// Water is drawn first so placed ships cover it. Misplaced ships come last, with their hit
		// marks over everything.
		drawWaterCells(canvas, paint, activity.getWaterAroundOwnShips());
		for (Ship ship : activity.getPlacedOwnShips()) {
			ship.drawShip(this, canvas, ship, paint);
		}
		for (Ship ship : activity.getMisplacedShips()) {
			ship.drawHitMarks(this, canvas, ship, paint);
		}
	}
}
