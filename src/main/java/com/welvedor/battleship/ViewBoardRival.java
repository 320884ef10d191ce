package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The rival's board as this player knows it: its misses, its hits and the rival ships it sank.
 */
public class ViewBoardRival extends BoardView {

	public ViewBoardRival(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		drawGrid(canvas, paint, getWidth(), getOffsetX(), getOffsetY(), getLineSize());
		drawWaterCells(canvas, paint, activity.getOpponentMissCells());
		drawHitCells(canvas, paint, activity.getOpponentHitCells());
		// Sunk rival ships are drawn last, over the hit cells on the same squares.
		drawSunkRivalShips(canvas, paint);
	}
}
