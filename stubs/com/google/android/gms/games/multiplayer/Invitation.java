/*
 * Stand-in for the game services' Invitation: an invitation to a real-time room, sent by the
 * inviter named in it. It travels in intents' extras, so it is Parcelable.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {

    private final String invitationId;
    private final String inviterName;

    public Invitation(String invitationId, String inviterName) {
        this.invitationId = invitationId;
        this.inviterName = inviterName;
    }

    public String getInvitationId() {
        return invitationId;
    }

    /** The display name of the player who sent it. */
    public String getInviterName() {
        return inviterName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(invitationId);
        out.writeString(inviterName);
    }

    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            return new Invitation(in.readString(), in.readString());
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
