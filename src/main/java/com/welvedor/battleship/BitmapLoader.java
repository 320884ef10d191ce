package com.welvedor.battleship;

import android.graphics.BitmapFactory;

/**
 * Loads every ship bitmap, plus a rotated copy made by the activity, and the four-frame drawable
 * sets, writing them straight into activity fields.
 */
class BitmapLoader implements Runnable{

	final ActivityMain activity;
	
	BitmapLoader(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run () {
		// Each rotated B image is derived from its A image, so A must be decoded before its
		// rotation.
		activity.size2ImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship2);
		activity.size2ImageB = activity.rotateBitmap(activity.size2ImageA);
		activity.size2HitImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship2bad);
		activity.size2HitImageB = activity.rotateBitmap(activity.size2HitImageA);			
		activity.size3ImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship3);
		activity.size3ImageB = activity.rotateBitmap(activity.size3ImageA);
		activity.size3HitImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship3bad);
		activity.size3HitImageB = activity.rotateBitmap(activity.size3HitImageA);
		activity.size4ImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship4);
		activity.size4ImageB = activity.rotateBitmap(activity.size4ImageA);
		activity.size4HitImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship4bad);
		activity.size4HitImageB = activity.rotateBitmap(activity.size4HitImageA);			
		activity.size5ImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship5);
		activity.size5ImageB = activity.rotateBitmap(activity.size5ImageA);
		activity.size5HitImageA = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship5bad);
		activity.size5HitImageB = activity.rotateBitmap(activity.size5HitImageA);
		
		// Each set has four frames; the target arrays must already exist with length at least 4.
		activity.drawablesSetA[0] = activity.getResources().getDrawable(R.drawable.radar1w);
		activity.drawablesSetA[1] = activity.getResources().getDrawable(R.drawable.radar2w);
		activity.drawablesSetA[2] = activity.getResources().getDrawable(R.drawable.radar3w);
		activity.drawablesSetA[3] = activity.getResources().getDrawable(R.drawable.radar4w);
		activity.drawablesSetB[0] = activity.getResources().getDrawable(R.drawable.radar1t);
		activity.drawablesSetB[1] = activity.getResources().getDrawable(R.drawable.radar2t);
		activity.drawablesSetB[2] = activity.getResources().getDrawable(R.drawable.radar3t);
		activity.drawablesSetB[3] = activity.getResources().getDrawable(R.drawable.radar4t);
		activity.drawablesSetC[0] = activity.getResources().getDrawable(R.drawable.water1);
		activity.drawablesSetC[1] = activity.getResources().getDrawable(R.drawable.water2);
		activity.drawablesSetC[2] = activity.getResources().getDrawable(R.drawable.water3);
		activity.drawablesSetC[3] = activity.getResources().getDrawable(R.drawable.water4);
		activity.drawablesSetD[0] = activity.getResources().getDrawable(R.drawable.hit1);
		activity.drawablesSetD[1] = activity.getResources().getDrawable(R.drawable.hit2);
		activity.drawablesSetD[2] = activity.getResources().getDrawable(R.drawable.hit3);
		activity.drawablesSetD[3] = activity.getResources().getDrawable(R.drawable.hit4);
	}
}
