package com.welvedor.battleship;

/**
 * One chat line, built with its sender and receiver (names and participant ids) and its text; the
 * chat list shows it by its sender's id and its text.
 */
public class ChatMessage {

	private String senderId;
	private String text;

	/**
	 * Only the sender id and the text are stored; the names and the receiver id are not kept.
	 */
	public ChatMessage(String senderName, String senderId, String receiverName, String receiverId,
			String text) {
		this.senderId = senderId;
		this.text = text;
	}

	/**
	 * The sender's participant id.
	 */
	public String getParticipantId() {
		return senderId;
	}

	public String getText() {
		return text;
	}
}
