/*
 * Stand-in for the game services' RoomStatusUpdateListener under its shipped short name: told how
 * the room and the other participants in it change.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface b {

    /** onRoomConnecting */
    void a(Room room);

    /** onRoomAutoMatching */
    void b(Room room);

    /** onConnectedToRoom */
    void c(Room room);

    /** onDisconnectedFromRoom */
    void d(Room room);

    /** onPeerInvitedToRoom */
    void a(Room room, List<String> participantIds);

    /** onPeerDeclined */
    void b(Room room, List<String> participantIds);

    /** onPeerJoined */
    void c(Room room, List<String> participantIds);

    /** onPeerLeft */
    void d(Room room, List<String> participantIds);

    /** onPeersConnected */
    void e(Room room, List<String> participantIds);

    /** onPeersDisconnected */
    void f(Room room, List<String> participantIds);

    /** onP2PConnected */
    void b(String participantId);

    /** onP2PDisconnected */
    void d_(String participantId);
}
