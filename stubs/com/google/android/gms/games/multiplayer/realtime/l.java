/*
 * Stand-in for the game services' RoomUpdateListener under its shipped short name: told how the
 * player's own room requests went. Status 0 is success.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface l {

    /** onRoomCreated */
    void a(int statusCode, Room room);

    /** onJoinedRoom */
    void b(int statusCode, Room room);

    /** onLeftRoom */
    void a(int statusCode, String roomId);

    /** onRoomConnected: every participant is in the room. */
    void c(int statusCode, Room room);
}
