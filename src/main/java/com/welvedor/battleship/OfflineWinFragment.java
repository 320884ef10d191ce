/*
 * Shows the offline win screen: points for each size of surviving ship, the time bonus, the round
 * total and the experience it would add up to. onCreateView attaches the activity, plays the
 * fanfare, reads the GameResult, wires the buttons, fills the labels, calls onRoundWon and then
 * registers a layout listener. Image sizes depend on measured widths and heights, so resizeImages
 * runs from that listener after the first layout and not in onCreateView. Back and cancel go to
 * the main menu and new game goes to ship placement, each after an interstitial.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OfflineWinFragment extends WinFragment {

	private TextView winText;
	private TextView ship5CountLabel;
	private TextView ship4CountLabel;
	private TextView ship3CountLabel;
	private TextView ship2CountLabel;
	private TextView timeBonusLabel;
	private TextView totalPointsLabel;
	private TextView totalExpLabel;
	private GameResult result;
	private TextView bonusCapitalLabel;
	private TextView totalCapitalLabel;

	/**
	 * This needs container to be measured, so call it only after layout. A screen height over 700
	 * gets 75% of the container width and any other gets 62.5%: a container 800 px wide gives 600
	 * or 500.
	 */
	private int computeImageWidth() {
		return activity.getScreenHeight() > 700 ? (int) (container.getWidth() * 0.75) : (int) (container.getWidth() * 0.625);
	}

	/**
	 * For each size the count label shows "x n" and the points label shows n times that size's
	 * points, so two size-4 ships give "x 2" and "800"; a zero count prints "x 0" and "0".
	 */
	private void updateLabels() {
		List<Ship> list5 = result.shipsOfSize(5);
		int cant5 = list5.size();
		if (cant5 == 0) {
			ship5CountLabel.setText("x 0");
			ship5Label.setText("0");
		} else {
			ship5CountLabel.setText("x " + cant5);
			ship5Label.setText(Integer.toString(cant5 * result.points5));
		}
		List<Ship> list4 = result.shipsOfSize(4);
		int cant4 = list4.size();
		if (cant4 == 0) {
			ship4CountLabel.setText("x 0");
			ship4Label.setText("0");
		} else {
			ship4CountLabel.setText("x " + cant4);
			ship4Label.setText(Integer.toString(cant4 * result.points4));
		}
		List<Ship> list3 = result.shipsOfSize(3);
		int cant3 = list3.size();
		if (cant3 == 0) {
			ship3CountLabel.setText("x 0");
			ship3Label.setText("0");
		} else {
			ship3CountLabel.setText("x " + cant3);
			ship3Label.setText(Integer.toString(cant3 * result.points3));
		}
		List<Ship> list2 = result.shipsOfSize(2);
		int cant2 = list2.size();
		if (cant2 == 0) {
			ship2CountLabel.setText("x 0");
			ship2Label.setText("0");
		} else {
			ship2CountLabel.setText("x " + cant2);
			ship2Label.setText(Integer.toString(cant2 * result.points2));
		}
		// A bonus of zero or less is shown as 0.
		int timeBonus = result.timeBonus();
		if (timeBonus <= 0) {
			timeBonusLabel.setText("0");
		} else {
			timeBonusLabel.setText(Integer.toString(timeBonus));
		}
		totalPointsLabel.setText(Integer.toString(result.getTotal()));
		// Stored experience plus this round's total, used only for display; nothing in this class
		// writes it back.
		int expCount = GamePreferences.getInstance().getTotalExp();
		int totalExp = expCount + result.getTotal();
		totalExpLabel.setText(Integer.toString(totalExp));
		
	}

	/**
	 * This must run after attachActivity, because the text sizes come from activity, and it ends
	 * by filling the labels, so result must already be set.
	 */
	private void bindViews(View v) {
		winText = (TextView) v.findViewById(R.id.txtWin);
		winText.setTextSize(activity.getLargeTextSize());
		ship5CountLabel = (TextView) v.findViewById(R.id.cant_ship5);
		ship5CountLabel.setTextSize(activity.getSmallTextSize());
		ship5Label = (TextView) v.findViewById(R.id.pts_ship5);
		ship5Label.setTextSize(activity.getSmallTextSize());
		ship4CountLabel = (TextView) v.findViewById(R.id.cant_ship4);
		ship4CountLabel.setTextSize(activity.getSmallTextSize());
		ship4Label = (TextView) v.findViewById(R.id.pts_ship4);
		ship4Label.setTextSize(activity.getSmallTextSize());
		ship3CountLabel = (TextView) v.findViewById(R.id.cant_ship3);
		ship3CountLabel.setTextSize(activity.getSmallTextSize());
		ship3Label = (TextView) v.findViewById(R.id.pts_ship3);
		ship3Label.setTextSize(activity.getSmallTextSize());
		ship2CountLabel = (TextView) v.findViewById(R.id.cant_ship2);
		ship2CountLabel.setTextSize(activity.getSmallTextSize());
		ship2Label = (TextView) v.findViewById(R.id.pts_ship2);
		ship2Label.setTextSize(activity.getSmallTextSize());
		timeBonusLabel = (TextView) v.findViewById(R.id.timeBonus);
		timeBonusLabel.setTextSize(activity.getSmallTextSize());
		totalPointsLabel = (TextView) v.findViewById(R.id.totalPts);
		totalPointsLabel.setTextSize(activity.getSmallTextSize());
		totalExpLabel = (TextView) v.findViewById(R.id.totalExp);
		totalExpLabel.setTextSize(activity.getSmallTextSize());
		bonusCapitalLabel = (TextView) v.findViewById(R.id.bonusCapital);
		bonusCapitalLabel.setTextSize(activity.getSmallTextSize());
		totalCapitalLabel = (TextView) v.findViewById(R.id.totalCapital);
		totalCapitalLabel.setTextSize(activity.getSmallTextSize());
		updateLabels();
	}

	/**
	 * Shows an interstitial and the main menu, the same as onCancel, and then returns true.
	 */
	@Override
	public boolean onBack() {
		activity.showInterstitial();
		activity.showMainMenu();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_win_offline, container, false);
		// attachActivity comes first because every later step reads activity.
		attachActivity();
		SoundManager.play("win_fanfare");
		result = activity.getGameResult();
		bindButtons(rootView);
		bindViews(rootView);
		activity.onRoundWon();
		// container is set only at this point, so computeImageWidth and resizeImages must wait for
		// the layout listener.
		this.container = (ViewGroup) rootView.findViewById(R.id.offlineWinContainer);
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(new OfflineWinLayoutListener(this, rootView));
		return rootView;
	}

	@Override
	protected void onCancel() {
		activity.showInterstitial();
		activity.showMainMenu();
	}
	
	@Override
	protected void onNewGame() {
		activity.showInterstitial();
		activity.restartPlacement();
	}

	/**
	 * Called once from OfflineWinLayoutListener after layout. The ship images share a row height
	 * of one ninth of second_panel, and their widths are 5, 4, 3 and 2 row heights, so each image
	 * scales with its ship's length.
	 */
	protected void resizeImages(View rootView) {
		int width1 = computeImageWidth();
		ImageView winImg = (ImageView) rootView.findViewById(R.id.img_win);
		winImg.getLayoutParams().width = width1;
		// The win image keeps a fixed height-to-width ratio: a width of 600 gives a height of 460.
		winImg.getLayoutParams().height = (int) (width1 * 0.7666666666666667);
		winImg.requestLayout();
		
		ViewGroup second_panel = (ViewGroup) rootView.findViewById(R.id.second_panel);
		int sp = second_panel.getHeight() / 9;
		int pixelsPerUnit = sp * 5;
		
		int altoFila = sp;
		
		System.out.println("height Ship5: " + sp);
		
		// Keep the row height within fixed bounds
		if (altoFila < 12) {pixelsPerUnit = 60; altoFila = 12;}
		// The upper clamps form one chain: a row above 150 becomes 150 high and 750 wide, and a
		// row from 101 to 150 becomes 100 high and 500 wide, so every clamp keeps the width at
		// five rows. A 540 px panel gives a row of 60 and a width of 300, with no clamping.
		if (altoFila > 150) {pixelsPerUnit = 750; altoFila = 150;}
		else if (altoFila > 100) {pixelsPerUnit = 500; altoFila = 100;}
		
		ImageView ship5 = (ImageView) rootView.findViewById(R.id.img_ship5);
		ship5.getLayoutParams().width = pixelsPerUnit;
		ship5.getLayoutParams().height = altoFila;
		ship5.requestLayout();
		
		ImageView ship4 = (ImageView) rootView.findViewById(R.id.img_ship4);
		ship4.getLayoutParams().width = (int) (pixelsPerUnit * 0.8);
		ship4.getLayoutParams().height = altoFila;
		ship4.requestLayout();
		
		ImageView ship3 = (ImageView) rootView.findViewById(R.id.img_ship3);
		ship3.getLayoutParams().width = (int) (pixelsPerUnit * 0.6);
		ship3.getLayoutParams().height = altoFila;
		ship3.requestLayout();
		
		ImageView ship2 = (ImageView) rootView.findViewById(R.id.img_ship2);
		ship2.getLayoutParams().width = (int) (pixelsPerUnit * 0.4);
		ship2.getLayoutParams().height = altoFila;
		ship2.requestLayout();
		
		ImageView clock = (ImageView) rootView.findViewById(R.id.img_clock);
		// The clock is a square one row high.
		clock.getLayoutParams().width = altoFila;
		clock.getLayoutParams().height = altoFila;
		clock.requestLayout();
		
		View separatorLine = rootView.findViewById(R.id.separator_line);
		// The separator spans a quarter of the container width.
		separatorLine.getLayoutParams().width = container.getWidth() / 4;
		separatorLine.invalidate();
		
		
	}	

}
