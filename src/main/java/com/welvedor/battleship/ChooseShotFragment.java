/*
 * Lets the player pick a shot type from a list and pay for it in coins while the shared GameTimer
 * keeps counting the turn. onCreateView reads the coin balance, builds the pricing resolver and
 * fills the list from the choose_shot_options string array; onShotSelected then checks the chosen
 * type's price. A price above the balance opens the no-coins dialog; otherwise the price is spent
 * and the activity shows the game with that shot. Timer listeners are added in onResume and
 * removed in onPause, and when time ends the dialog is closed and the turn is reported as expired.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class ChooseShotFragment extends BaseFragment implements TimerListener,
		EndGameListener {

	ActivityMain activity;
	private ListView optionsList;
	/**
	 * Balance read from GamePreferences when the view is created; spendCoins in this class changes
	 * the stored balance, not this field.
	 */
	int coins;
	private ShotTypeResolver pricing;
	private NoCoinsDialog noCoinsDialog;

	private void showNoCoinsDialog() {
		noCoinsDialog = new NoCoinsDialog(this);
		noCoinsDialog.show(getActivity().getSupportFragmentManager(), "dialogNoCoins");
	}
	
	/**
	 * Called whether or not the dialog was ever shown; if noCoinsDialog is still null, the
	 * NullPointerException is caught and printed.
	 */
	private void dismissNoCoinsDialog() {
		try {
			noCoinsDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupOptions() {
		String[] values = getResources().getStringArray(
				R.array.choose_shot_options);

		ShotSelectionAdapter adapter = new ShotSelectionAdapter(
				activity, values, this);

		optionsList.setAdapter(adapter);
	}

	private void spendCoins(int amount) {
		SoundManager.play("spend_coins");
		GamePreferences.getInstance().spendCoins(amount);
	}
	
	private void initViews(View root) {
		
		activity.hideActionBarAndLockDrawer();
		coins = GamePreferences.getInstance().getCoins();
		optionsList = (ListView) root
				.findViewById(R.id.choose_shot_listview);
		((Button) root.findViewById(R.id.btn_buyCoins))
				.setOnClickListener(new BuyCoinsListener(this));
	}

	@Override
	public void onFinished() {
		dismissNoCoinsDialog();
		activity.showGameScreen();
		activity.onTurnTimeExpired();
	}

	@Override
	public void onExit() {
		activity.leaveRoom();
		activity.showOnlineMenu(false);
		activity.showInterstitial();	
	}
	
	@Override
	public void showRivalLeftDialog() {
		new RivalLeftDialog(this).show(getActivity().getSupportFragmentManager(), "dialogRivalLeftGame");
	}
	
	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View root = inflater.inflate(R.layout.fragment_choose_shot,
				container, false);

		activity = (ActivityMain) getActivity();
		
		pricing = new ShotTypeResolver(activity);
		
		initViews(root);

		setupOptions();

		return root;
	}

	public void openMarket() {
		activity.openMarketScreen();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		int segundos = (int) (millisUntilFinished / 1000);
		// Every value below 10, including 1 and 0, plays the clock sound on that tick.
		if (segundos < 10)
			SoundManager.play("reloj");
		// At exactly one second left, the no-coins dialog is closed and the game screen
		// shown.
		if (segundos == 1) {
			dismissNoCoinsDialog();
			activity.showGameScreen();
		}
	}

	protected void showCoins(View root) {
		((TextView) root.findViewById(R.id.coinsLeft)).setText(Integer
				.toString(coins));
	}
	
	/**
	 * With a price of 5 and 3 coins the dialog opens and nothing is spent; with a price of 3 and 3
	 * coins the purchase goes through, because only a strictly higher price is refused.
	 */
	public void onShotSelected(ShotPattern type) {
		int price = pricing.shotTypeOf(type);
		if (price > coins) 
			showNoCoinsDialog();
		else {
			spendCoins(price);
			activity.showGameWithShot(type);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// getView is non-null here because onResume runs after onCreateView has returned the root.
		showCoins(getView());
		GameTimer.getInstance().addTickListener(this);
		GameTimer.getInstance().addFinishListener(this);
	}

	@Override
	public void onPause() {
		System.out.println("entro al onPause del chooseShot");
		GameTimer.getInstance().removeTickListener(this);
		GameTimer.getInstance().removeFinishListener(this);
		super.onPause();
	}
}
