/*
 * Stand-in for the game services' Room: what a real-time room looked like when a listener was
 * told about it, its id and its participants in join order.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

public class Room {

    private final String roomId;
    private final ArrayList<Participant> participants;

    Room(String roomId, List<Participant> participants) {
        this.roomId = roomId;
        this.participants = new ArrayList<Participant>(participants);
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<Participant>(participants);
    }

    /** The participant id of a player, or null if the player is not here. */
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            if (p.getPlayerId().equals(playerId)) {
                return p.getParticipantId();
            }
        }
        return null;
    }

    /** The participant with that id, or null. */
    public Participant getParticipant(String participantId) {
        for (Participant p : participants) {
            if (p.getParticipantId().equals(participantId)) {
                return p;
            }
        }
        return null;
    }
}
