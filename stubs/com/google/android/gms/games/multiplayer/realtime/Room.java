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

    /** getRoomId */
    public String w_() {
        return roomId;
    }

    /** getParticipants */
    public ArrayList<Participant> l() {
        return new ArrayList<Participant>(participants);
    }

    /** getParticipantId: the participant id of a player, or null if the player is not here. */
    public String a_(String playerId) {
        for (Participant p : participants) {
            if (p.getPlayerId().equals(playerId)) {
                return p.k();
            }
        }
        return null;
    }

    /** getParticipant: the participant with that id, or null. */
    public Participant b_(String participantId) {
        for (Participant p : participants) {
            if (p.k().equals(participantId)) {
                return p;
            }
        }
        return null;
    }
}
