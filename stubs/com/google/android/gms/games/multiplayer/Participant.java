/*
 * Stand-in for the game services' Participant: one player's seat in a room, with the room's id
 * for it ("p_1", "p_2", ...), the player's display name and whether it is still in the room.
 */
package com.google.android.gms.games.multiplayer;

public class Participant {

    private final String participantId;
    private final String displayName;
    private final String playerId;
    private final boolean connected;

    public Participant(String participantId, String displayName, String playerId, boolean connected) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.playerId = playerId;
        this.connected = connected;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isConnectedToRoom() {
        return connected;
    }

    /** The id of the player sitting in this seat. */
    public String getPlayerId() {
        return playerId;
    }
}
