/*
 * Shows the in-game chat screen with the rival's name, a message list, an input box and a
 * countdown driven by the shared GameTimer. onCreateView binds the views and the send button.
 * onResume registers this fragment for timer ticks and for the finish event and rebuilds the list
 * adapter; onPause unregisters both. When time runs out, control goes back to the game screen and
 * the activity is told the turn expired. Ending the game from here leaves the room, shows the
 * online menu and shows an interstitial.
 */
package com.welvedor.battleship;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ChatFragment extends BaseFragment implements TimerListener, EndGameListener{

	/**
	 * Written by ChatSendListener so it can test the text for emptiness; sendMessage reads the
	 * input box again rather than this field.
	 */
	String message;
	private ActivityMain activity;
	private ChatMessageAdapter adapter;
	private ListView chatList;
	EditText chatInput;
	private ImageButton sendButton;
	private TextView timerText;
	private TextView rivalNameText;
	private ImageView hourglass;
	
	/**
	 * Builds a fresh adapter on every call and finds the list through the activity rather than the
	 * fragment's root, so it works only once this fragment's view is attached, as it is by
	 * onResume.
	 */
	private void setupChatList() {
		adapter = new ChatMessageAdapter((ActivityMain) getActivity());
		chatList = (ListView) getActivity().findViewById(R.id.listChat);
		chatList.setAdapter(adapter);
	}

	private String getMinutesPrefix() {
		return "00:";
	}
	
	/**
	 * Adds a leading zero for one-digit counts: 7 seconds shows as "00:07", while 12 seconds uses
	 * getMinutesPrefix and shows as "00:12".
	 */
	private String getSecondsPrefix() {
		return getMinutesPrefix()+"0";
	}
	
	@Override
	public void onFinished() {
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View v = inflater.inflate(R.layout.fragment_chat_room, container, false);	
		
		chatInput = (EditText) v.findViewById(R.id.editChat);
		activity = (ActivityMain) getActivity();
		activity.hideActionBarAndLockDrawer();
		
		timerText = (TextView) v.findViewById(R.id.textTimer);
		rivalNameText = (TextView) v.findViewById(R.id.rivalName);
		rivalNameText.setText(activity.getRivalName());
		hourglass = (ImageView) v.findViewById(R.id.imageSandWatch);
		
		sendButton = (ImageButton) v.findViewById(R.id.btnSend);

		sendButton.setOnClickListener(new ChatSendListener(this));

		return v;
	}

	public void refreshChat() {
		setupChatList();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		timerText.setVisibility(View.VISIBLE);
		hourglass.setVisibility(View.VISIBLE);
		hourglass.setImageResource(R.drawable.clock);
		// Integer division truncates, so 9,999 ms left gives 9.
		int segundos = (int) (millisUntilFinished / 1000);
		timerText.setTextColor(Color.BLACK);
		// Ten seconds or more shows plain black text; 2 to 9 seconds plays the clock sound and
		// turns red; below 2 the game screen comes back.
		if (segundos >= 10)
			timerText.setText(getMinutesPrefix()+Integer.toString(segundos));
		else if (segundos >= 2) {
			SoundManager.play("reloj");
			timerText.setTextColor(Color.RED);
			timerText.setText(getSecondsPrefix()+Integer.toString(segundos));
		} else 
			activity.showGameScreen();
	}
	
	/**
	 * Sends whatever the input box holds at this moment through the activity's message router and
	 * plays the chat sound; clearing the box is left to the caller.
	 */
	protected void sendMessage() {
		activity.getMessageRouter().sendChat(chatInput.getText().toString());
		SoundManager.play("chat");
	}
	
	/**
	 * Plays the chat sound and rebuilds the list with a new adapter.
	 */
	public void resetChat() {
		SoundManager.play("chat");
		refreshChat();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// These registrations pair with the removals in onPause.
		GameTimer.getInstance().addTickListener(this);
		GameTimer.getInstance().addFinishListener(this);
		setupChatList();
	}
	
	@Override
	public void onPause() {
		GameTimer.getInstance().removeTickListener(this);
		GameTimer.getInstance().removeFinishListener(this);
		super.onPause();
	}
}
