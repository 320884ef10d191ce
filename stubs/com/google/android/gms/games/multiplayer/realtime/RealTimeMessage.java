/*
 * Stand-in for the game services' RealTimeMessage: the bytes one participant sent another.
 */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

    private final String senderParticipantId;
    private final byte[] data;

    RealTimeMessage(String senderParticipantId, byte[] data) {
        this.senderParticipantId = senderParticipantId;
        this.data = data;
    }

    public byte[] getMessageData() {
        return data;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }
}
