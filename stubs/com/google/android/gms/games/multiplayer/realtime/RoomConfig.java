/*
 * Stand-in for the game services' RoomConfig: how to create or join a room (players invited,
 * auto-match criteria or the invitation accepted) and which listeners the room service tells
 * about it. Built with its Builder.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builder collects the update listener, optional status and message listeners, auto-match
 * criteria, an invitation id and invitee ids, and build() hands them over as they are. The one
 * exception is the invitee list: the config gets its own copy of it, so later builder additions
 * never reach a built config.
 */
public final class RoomConfig {

    final RealTimeMessageReceivedListener messageListener;
    final RoomUpdateListener updateListener;
    final RoomStatusUpdateListener statusListener;
    final Bundle autoMatchCriteria;
    final String invitationId;
    final ArrayList<String> invitees;

    RoomConfig(Builder builder) {
        this.messageListener = builder.messageListener;
        this.updateListener = builder.updateListener;
        this.statusListener = builder.statusListener;
        this.autoMatchCriteria = builder.autoMatchCriteria;
        this.invitationId = builder.invitationId;
        this.invitees = new ArrayList<String>(builder.invitees);
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /** How many other players to auto-match. */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {

        final RoomUpdateListener updateListener;
        RealTimeMessageReceivedListener messageListener;
        RoomStatusUpdateListener statusListener;
        Bundle autoMatchCriteria;
        String invitationId;
        final ArrayList<String> invitees = new ArrayList<String>();

        Builder(RoomUpdateListener updateListener) {
            this.updateListener = updateListener;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            this.statusListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            this.messageListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            this.autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        /** Player ids. */
        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) {
                this.invitees.addAll(playerIds);
            }
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
