/*
 * Shows the online win screen with the count of own ships still afloat for each size and the
 * elapsed time as mm:ss, without points. It also serves as the EndGameListener behind the
 * rival-left dialog. Back, cancel and onExit all call leaveRoom, while new game calls
 * continuePlacement and stays in the room. Image sizing waits for the first layout through
 * OnlineWinLayoutListener.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OnlineWinFragment extends WinFragment implements EndGameListener {

	private GameResult result;

	/**
	 * The labels get raw counts here, because bindViews ties the ship labels to the count views.
	 */
	private void updateLabels() {
		List<Ship> list5 = result.shipsOfSize(5);
		int cant5 = list5.size();
		ship5Label.setText(Integer.toString(cant5));
		List<Ship> list4 = result.shipsOfSize(4);
		int cant4 = list4.size();
		ship4Label.setText(Integer.toString(cant4));
		List<Ship> list3 = result.shipsOfSize(3);
		int cant3 = list3.size();
		ship3Label.setText(Integer.toString(cant3));
		List<Ship> list2 = result.shipsOfSize(2);
		int cant2 = list2.size();
		ship2Label.setText(Integer.toString(cant2));
		
		int playerTime = result.getSeconds();
		timeLabel.setText(formatTime(playerTime));
	}

	/**
	 * Splits the time into whole minutes and leftover seconds: 125 gives "02:05", and 100 minutes
	 * or more print three minute digits.
	 */
	private String formatTime(int playerTime) {
		int mins = 0;
		while(playerTime >= 60){
			playerTime -= 60;
			mins++;
		}
		return twoDigits(mins) + ":" + twoDigits(playerTime);
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 7 gives "07".
	 */
	private String twoDigits(int mins) {
		return mins < 10 ? "0" + Integer.toString(mins) : Integer.toString(mins);
	}

	private void bindViews(View v) {
		ship5Label = (TextView) v.findViewById(R.id.cant_ship5);
		ship5Label.setTextSize(activity.getSmallTextSize());
		ship4Label = (TextView) v.findViewById(R.id.cant_ship4);
		ship4Label.setTextSize(activity.getSmallTextSize());
		ship3Label = (TextView) v.findViewById(R.id.cant_ship3);
		ship3Label.setTextSize(activity.getSmallTextSize());
		ship2Label = (TextView) v.findViewById(R.id.cant_ship2);
		ship2Label.setTextSize(activity.getSmallTextSize());
		timeLabel = (TextView) v.findViewById(R.id.totalTime);
		timeLabel.setTextSize(activity.getSmallTextSize());
		updateLabels();
	}

	@Override
	public void onExit() {
		activity.leaveRoom();
		activity.showOnlineMenu(false);
		activity.showInterstitial();
	}

	@Override
	public void showRivalLeftDialog() {
		// Passes this fragment to the dialog, which is shown under the tag dialogRivalLeftGame.
		RivalLeftDialog dialogRivalLeft = new RivalLeftDialog(this);
		dialogRivalLeft.show(getActivity().getSupportFragmentManager(), "dialogRivalLeftGame");
	}

	@Override
	public boolean onBack() {
		activity.showInterstitial();
		activity.leaveRoom();
		activity.showMainMenu();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_win_online, container, false);
		SoundManager.play("win_fanfare");
		attachActivity();
		result = activity.getGameResult();
		bindButtons(rootView);
		bindViews(rootView);
		// container is set after binding, ready for resizeImages once layout runs.
		this.container = (ViewGroup) rootView.findViewById(R.id.onlineWinContainer);
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(new OnlineWinLayoutListener(this, rootView));
		return rootView;
	}

	@Override
	protected void onCancel() {
		activity.showInterstitial();
		onExit();
	}

	@Override
	protected void onNewGame() {
		activity.continuePlacement();
	}

	/**
	 * Uses the same proportions as the offline screen but without its clamps: a 540 px panel gives
	 * rows of 60 and ship widths of 300, 240, 180 and 120. The win image is always 75% of the
	 * container width.
	 */
	protected void resizeImages(View rootView) {
		ViewGroup second_panel = (ViewGroup) rootView.findViewById(R.id.second_panel);
		int sp = second_panel.getHeight() / 9;
		int pixelsPerUnit = sp * 5;
		
		System.out.println("altura reltable = " + second_panel.getHeight() + " /9 = " + sp);
		
		ImageView ship5 = (ImageView) rootView.findViewById(R.id.img_ship5);
		ship5.getLayoutParams().width = pixelsPerUnit;
		ship5.getLayoutParams().height = sp;
		ship5.requestLayout();
		
		ImageView ship4 = (ImageView) rootView.findViewById(R.id.img_ship4);
		ship4.getLayoutParams().width = (int) (pixelsPerUnit * 0.8);
		ship4.getLayoutParams().height = sp;
		ship4.requestLayout();
		
		ImageView ship3 = (ImageView) rootView.findViewById(R.id.img_ship3);
		ship3.getLayoutParams().width = (int) (pixelsPerUnit * 0.6);
		ship3.getLayoutParams().height = sp;
		ship3.requestLayout();
		
		ImageView ship2 = (ImageView) rootView.findViewById(R.id.img_ship2);
		ship2.getLayoutParams().width = (int) (pixelsPerUnit * 0.4);
		ship2.getLayoutParams().height = sp;
		ship2.requestLayout();
		
		int width1 = (int) (container.getWidth() * 0.75);
		ImageView winImg = (ImageView) rootView.findViewById(R.id.img_win);
		winImg.getLayoutParams().width = width1;
		winImg.getLayoutParams().height = (int) (width1 * 0.7666666666666667);
		winImg.requestLayout();
		
		ImageView clock = (ImageView) rootView.findViewById(R.id.img_clock);
		clock.getLayoutParams().width = sp;
		clock.getLayoutParams().height = sp;
		clock.requestLayout();
		
	}

}
