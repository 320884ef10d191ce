/*
 * Send-button handler: copies the input text into the fragment and, only when it is non-empty,
 * sends it, rebuilds the list and clears the box.
 */
package com.welvedor.battleship;

import android.view.View;

class ChatSendListener implements View.OnClickListener {

	final ChatFragment chat;

	ChatSendListener(ChatFragment chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		chat.message = chat.chatInput.getText().toString();
		if (!chat.message.equals("")) {
			chat.sendMessage();
			chat.refreshChat();
			chat.chatInput.setText("");
		}
	}

}
