/*
 * Stand-in for the game services' RoomUpdateListener: told how the player's own room
 * requests went. Status 0 is success.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {

    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    /** Every participant is in the room. */
    void onRoomConnected(int statusCode, Room room);
}
