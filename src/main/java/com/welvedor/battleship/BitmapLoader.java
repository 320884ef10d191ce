/*
 * Fills the activity's ship bitmaps and animation frame arrays from drawable resources when run as
 * a Runnable. Each of the four ship sizes, 2 to 5, gets a plain and a hit bitmap decoded in
 * horizontal form, and each vertical twin comes from the activity's rotateBitmap applied to the
 * bitmap decoded just before it. Four frames each then fill the radar-water, radar-ship, water and
 * hit arrays at indices 0 to 3. The method writes straight into the activity's fields and returns
 * nothing, so readers of those fields see the images only after run has assigned them.
 */
package com.welvedor.battleship;

import android.graphics.BitmapFactory;

class BitmapLoader implements Runnable{

	/**
	 * Activity whose fields receive every decoded image; every resource is looked up through its
	 * getResources.
	 */
	final ActivityMain activity;
	
	BitmapLoader(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run () {
		// Each vertical image is its horizontal image rotated, so the horizontal one is decoded
		// first.
		activity.size2HorizontalImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship2);
		activity.size2VerticalImage = activity.rotateBitmap(activity.size2HorizontalImage);
		// The hit images follow the same decode-then-rotate pairing, so each size ends up with
		// four bitmaps: plain and hit, each in both orientations.
		activity.size2HorizontalHitImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship2bad);
		activity.size2VerticalHitImage = activity.rotateBitmap(activity.size2HorizontalHitImage);			
		activity.size3HorizontalImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship3);
		activity.size3VerticalImage = activity.rotateBitmap(activity.size3HorizontalImage);
		activity.size3HorizontalHitImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship3bad);
		activity.size3VerticalHitImage = activity.rotateBitmap(activity.size3HorizontalHitImage);
		activity.size4HorizontalImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship4);
		activity.size4VerticalImage = activity.rotateBitmap(activity.size4HorizontalImage);
		activity.size4HorizontalHitImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship4bad);
		activity.size4VerticalHitImage = activity.rotateBitmap(activity.size4HorizontalHitImage);			
		activity.size5HorizontalImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship5);
		activity.size5VerticalImage = activity.rotateBitmap(activity.size5HorizontalImage);
		activity.size5HorizontalHitImage = BitmapFactory.decodeResource(activity.getResources(),R.drawable.ship5bad);
		activity.size5VerticalHitImage = activity.rotateBitmap(activity.size5HorizontalHitImage);
		
		// The frame arrays are written at indices 0 to 3 in frame order, so each array must
		// already exist with at least four slots; otherwise these writes throw
		// NullPointerException or ArrayIndexOutOfBoundsException.
		activity.radarWaterFrames[0] = activity.getResources().getDrawable(R.drawable.radar1w);
		activity.radarWaterFrames[1] = activity.getResources().getDrawable(R.drawable.radar2w);
		activity.radarWaterFrames[2] = activity.getResources().getDrawable(R.drawable.radar3w);
		activity.radarWaterFrames[3] = activity.getResources().getDrawable(R.drawable.radar4w);
		activity.radarShipFrames[0] = activity.getResources().getDrawable(R.drawable.radar1t);
		activity.radarShipFrames[1] = activity.getResources().getDrawable(R.drawable.radar2t);
		activity.radarShipFrames[2] = activity.getResources().getDrawable(R.drawable.radar3t);
		activity.radarShipFrames[3] = activity.getResources().getDrawable(R.drawable.radar4t);
		activity.waterFrames[0] = activity.getResources().getDrawable(R.drawable.water1);
		activity.waterFrames[1] = activity.getResources().getDrawable(R.drawable.water2);
		activity.waterFrames[2] = activity.getResources().getDrawable(R.drawable.water3);
		activity.waterFrames[3] = activity.getResources().getDrawable(R.drawable.water4);
		activity.hitFrames[0] = activity.getResources().getDrawable(R.drawable.hit1);
		activity.hitFrames[1] = activity.getResources().getDrawable(R.drawable.hit2);
		activity.hitFrames[2] = activity.getResources().getDrawable(R.drawable.hit3);
		activity.hitFrames[3] = activity.getResources().getDrawable(R.drawable.hit4);
	}
}
