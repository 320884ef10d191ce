/*
 * Encodes and decodes the game's real-time JSON messages and routes incoming ones to ActivityMain.
 * Every message is a JSONObject with a "type" field and one or more payload fields. An object
 * payload is serialized with Gson to a JSON string and stored as a string field, so the receiving
 * handler reads that string and parses it again with the same gson instance. Incoming bytes go
 * from onMessageReceived to routeMessage, then to a handle method, then to an activity callback.
 * The send methods build the object and pass it to activity.sendJsonMessage.
 */
package com.welvedor.battleship;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandler {

	private com.google.gson.Gson gson;
	ActivityMain activity;

	public MessageHandler(ActivityMain activity) {
		this.activity = activity;
		initGson();
	}

	/**
	 * Returns what put returns, which is msg itself, so callers can reassign and chain calls; on
	 * JSONException it logs the error and returns null.
	 */
	private JSONObject putString(String key, String value, JSONObject msg) {
		JSONObject result;
		try {
			result = msg.put(key, value);
		} catch (JSONException e) {
			System.out.println(e.toString());
			result = null;
		}
		return result;
	}

	private JSONObject putBoolean(String key, boolean value, JSONObject msg) {
		JSONObject result;
		try {
			result = msg.put(key, value);
		} catch (JSONException e) {
			System.out.println(e.toString());
			result = null;
		}
		return result;
	}

	private void logShips(List<Ship> list) {
		for (Ship ship : list) {
			System.out.println("ship " + ship.getType());
			for (BoardCell cell : ship.getCells()) {
				System.out.println("x: " + cell.getX() + " y: " + cell.getY());
			}
			System.out.println("placed? " + ship.isPlaced() + " hundido? " + ship.isSunk());
		}
	}

	/**
	 * An unknown type is logged and dropped, and a missing "type" throws JSONException, which is
	 * also logged, so neither reaches a handler.
	 */
	private void routeMessage(JSONObject json) {
		try {
			String type = json.getString("type");
			if (type.equals("startMessage")) {
				handleStart(json);
			} else if (type.equals("rivalName")) {
				handleRivalName(json);
			} else if (type.equals("shot")) {
				handleShot(json);
			} else if (type.equals("ships")) {
				handleShips(json);
			} else if (type.equals("chatMessage")) {
				handleChat(json);
			} else {
				System.out.println("no pude rutear el mensaje de type: " + type);
			}
		} catch (JSONException e) {
			System.out.println("no se puede encontrar el type en el mensaje recibido " + e.toString());
		}
	}

	/**
	 * A missing or non-boolean field gives false instead of throwing.
	 */
	private boolean getBooleanOrFalse(String field, JSONObject json) {
		boolean result;
		try {
			result = json.getBoolean(field);
		} catch (JSONException e) {
			System.out.println("error en el getBoolean de " + field);
			result = false;
		}
		return result;
	}

	/**
	 * A missing field gives null, which callers pass on, and gson.fromJson turns a null string
	 * into a null object.
	 */
	private String getStringOrNull(String field, JSONObject json) {
		String result;
		try {
			result = json.getString(field);
		} catch (JSONException e) {
			System.out.println("error en el getString de " + field);
			result = null;
		}
		return result;
	}

	/**
	 * The same gson both encodes and decodes, so ShotPattern goes through ElementTypeAdapter in
	 * both directions.
	 */
	private void initGson() {
		com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
		builder.registerTypeAdapter(ShotPattern.class, new ElementTypeAdapter());
		gson = builder.create();
	}

	private void handleChat(JSONObject json) {
		String text = getStringOrNull("chatMessage", json);
		activity.onChatMessageReceived(text);
	}

	private void handleShips(JSONObject json) {
		String stringShips = getStringOrNull("ships", json);
		// A TypeToken subclass keeps the List<Ship> element type, which Gson needs because
		// List.class alone loses it to erasure.
		Type type = new ShipListType(this).getType();
		List<Ship> rivalShips = gson.fromJson(stringShips, type);
		// The decoded list is replaced by what rebuildShipsWithImages returns before it is logged
		// and handed to setOpponentShips.
		rivalShips = activity.rebuildShipsWithImages(rivalShips);
		logShips(rivalShips);
		activity.setOpponentShips(rivalShips);
	}

	private void handleShot(JSONObject json) {
		String shotCoord = getStringOrNull("shotCoord", json);
		String shot = getStringOrNull("shot", json);
		// Each payload is its own JSON string, so the coordinate and the pattern are parsed
		// separately.
		BoardCell shotCell = gson.fromJson(shotCoord, BoardCell.class);
		ShotPattern shotPattern = gson.fromJson(shot, ShotPattern.class);
		activity.onRivalShot(shotCell, shotPattern);
	}

	private void handleRivalName(JSONObject json) {
		String name = getStringOrNull("rivalName", json);
		activity.setRivalName(name);
	}

	/**
	 * A missing iStart reads as false, so setMyTurn gets false.
	 */
	private void handleStart(JSONObject json) {
		boolean iStart = getBooleanOrFalse("iStart", json);
		activity.setMyTurn(iStart);
	}

	public void sendShips() {
		JSONObject temp = new JSONObject();
		temp = putString("type", "ships", temp);
		// The ships field holds a JSON string of the list that copyShips returns, which
		// handleShips on the other side parses with ShipListType.
		String listShips = gson.toJson(activity.copyShips(activity.getOwnShips()));
		JSONObject msg = putString("ships", listShips, temp);
		activity.sendJsonMessage(msg);
	}

	public void onMessageReceived(RealTimeMessage message) {
		try {
			// Any exception thrown here, in a routed handler or in an activity callback is caught
			// and logged, and the message is dropped.
			String decoded = new String(message.getMessageData(), "utf-8");
			JSONObject json = new JSONObject(decoded);
			routeMessage(json);
		} catch (Exception e) {
			System.out.println("error en el mensaje recibido " + e.toString());
		}

	}

	public void sendShot(BoardCell coord, ShotPattern pattern) {
		String coordPost = gson.toJson(coord);
		JSONObject temp = new JSONObject();
		temp = putString("type", "shot", temp);
		temp = putString("shotCoord", coordPost, temp);
		// Passing ShotPattern.class makes Gson pick its adapter by the declared type, which
		// matches the fromJson call in handleShot.
		JSONObject msg = putString("shot", gson.toJson(pattern, ShotPattern.class), temp);
		activity.sendJsonMessage(msg);
	}

	/**
	 * start is unboxed for putBoolean, so a null value throws NullPointerException.
	 */
	public void sendStart(Boolean start) {
		JSONObject temp = new JSONObject();
		temp = putString("type", "startMessage", temp);
		temp = putBoolean("iStart", start, temp);
		activity.sendJsonMessage(temp);
	}

	public void sendChat(String text) {
		activity.recordOutgoingMessage(text);
		JSONObject temp = new JSONObject();
		temp = putString("type", "chatMessage", temp);
		temp = putString("chatMessage", text, temp);
		activity.sendJsonMessage(temp);
	}

	public void sendRivalName(String name) {
		JSONObject temp = new JSONObject();
		temp = putString("type", "rivalName", temp);
		temp = putString("rivalName", name, temp);
		activity.sendJsonMessage(temp);
	}

}
