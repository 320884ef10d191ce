/*
 * Handles a tap on the chat button: it resets the icon that onChatReceived sets to full, then
 * opens the chat room.
 */
package com.welvedor.battleship;

import android.view.View;

final class ChatButtonClickListener implements View.OnClickListener {
	final OnlineGameFragment fragment;
	ChatButtonClickListener(OnlineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		view.setBackgroundResource(R.drawable.ic_chat);
		fragment.activity.openChatRoom();
	}
}
