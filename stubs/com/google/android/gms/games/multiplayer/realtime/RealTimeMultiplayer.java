/*
 * Stand-in for the game services' real-time multiplayer API (reached as c.l): a small room service
 * inside the process, shared by every client in it. It pairs two players asking for auto-matching,
 * carries invitations to the invited players' inboxes, seats players in rooms as "p_1", "p_2" in
 * join order and passes reliable messages between them. Rooms hold two players, as the game is
 * one on one. Every listener call is posted to the main thread, never made inside the caller's
 * own call.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {

    public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";

    /** Status of a call that worked. */
    public static final int STATUS_OK = 0;
    /** Status of a join whose invitation or room is gone, or whose room is full. */
    public static final int STATUS_ROOM_UNAVAILABLE = 1;

    /** ReliableMessageSentCallback: a(status, token id the send returned, recipient id). */
    public interface ReliableMessageSentCallback {
        void a(int statusCode, int tokenId, String recipientParticipantId);
    }

    // A client sitting in a room, with the listeners its room config named.
    private static class Seat {
        final GoogleApiClient client;
        final String participantId;
        final m messageListener;
        final l updateListener;
        final b statusListener;

        Seat(GoogleApiClient client, String participantId, g config) {
            this.client = client;
            this.participantId = participantId;
            this.messageListener = config.messageListener;
            this.updateListener = config.updateListener;
            this.statusListener = config.statusListener;
        }
    }

    // A room on the service: everyone who joined it (leavers stay, shown disconnected) and the
    // seats of those still in it.
    private static class RoomState {
        final String id;
        final boolean autoMatch;
        final List<Participant> participants = new ArrayList<Participant>();
        final List<Seat> seats = new ArrayList<Seat>();

        RoomState(String id, boolean autoMatch) {
            this.id = id;
            this.autoMatch = autoMatch;
        }

        boolean isOpen() {
            return participants.size() < 2;
        }

        Seat seatOf(GoogleApiClient client) {
            for (Seat s : seats) {
                if (s.client == client) {
                    return s;
                }
            }
            return null;
        }

        Seat seatOf(String participantId) {
            for (Seat s : seats) {
                if (s.participantId.equals(participantId)) {
                    return s;
                }
            }
            return null;
        }

        Room snapshot() {
            return new Room(id, participants);
        }
    }

    private static final Map<String, RoomState> rooms = new LinkedHashMap<String, RoomState>();
    // player id -> invitations not yet accepted
    private static final Map<String, List<Invitation>> inboxes = new HashMap<String, List<Invitation>>();
    // invitation id -> id of the room it invites to
    private static final Map<String, String> invitationRooms = new HashMap<String, String>();
    private static int roomCount;
    private static int invitationCount;
    private static int tokenCount;

    /**
     * create: auto-matching joins the oldest room of another player still waiting for one;
     * otherwise a new room is made and its invitees get an invitation each. The caller is told
     * l.a (room created) either way.
     */
    public void a(GoogleApiClient client, g config) {
        Player player = client.getPlayer();
        if (config.autoMatchCriteria != null && config.invitees.isEmpty()) {
            RoomState waiting = findWaitingRoom(player.getPlayerId());
            if (waiting != null) {
                seat(waiting, client, config, true);
                return;
            }
        }
        RoomState room = new RoomState("room_" + (++roomCount), config.autoMatchCriteria != null);
        rooms.put(room.id, room);
        seat(room, client, config, true);
        for (String invitee : config.invitees) {
            Invitation invitation = new Invitation("invitation_" + (++invitationCount), player.h_());
            invitationRooms.put(invitation.e(), room.id);
            List<Invitation> inbox = inboxes.get(invitee);
            if (inbox == null) {
                inbox = new ArrayList<Invitation>();
                inboxes.put(invitee, inbox);
            }
            inbox.add(invitation);
        }
    }

    /** join: accepts one of the player's invitations and joins the inviter's room. */
    public void b(GoogleApiClient client, g config) {
        String roomId = takeInvitation(client.getPlayer().getPlayerId(), config.invitationId);
        RoomState room = roomId == null ? null : rooms.get(roomId);
        if (room == null || !room.isOpen()) {
            final l listener = config.updateListener;
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(STATUS_ROOM_UNAVAILABLE, null);
                    }
                });
            }
            return;
        }
        seat(room, client, config, false);
    }

    /**
     * leave: the leaver is told l.a (left room); whoever stays is told the peer left and, alone
     * now, that it is disconnected from the room. An unknown room, or one the client is not in,
     * is ignored. An empty room is closed with its invitations.
     */
    public void a(GoogleApiClient client, final l listener, final String roomId) {
        RoomState room = roomId == null ? null : rooms.get(roomId);
        Seat leaver = room == null ? null : room.seatOf(client);
        if (leaver == null) {
            return;
        }
        room.seats.remove(leaver);
        for (int k = 0; k < room.participants.size(); k++) {
            Participant p = room.participants.get(k);
            if (p.k().equals(leaver.participantId)) {
                room.participants.set(k, new Participant(p.k(), p.f(), p.getPlayerId(), false));
            }
        }
        if (roomId.equals(client.getRoomId())) {
            client.setRoomId(null);
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.a(STATUS_OK, roomId);
                }
            });
        }
        final Room snapshot = room.snapshot();
        for (Seat s : room.seats) {
            final b status = s.statusListener;
            if (status == null) {
                continue;
            }
            final ArrayList<String> left = new ArrayList<String>();
            left.add(leaver.participantId);
            final boolean alone = room.seats.size() == 1;
            post(new Runnable() {
                @Override
                public void run() {
                    status.d(snapshot, left);
                    if (alone) {
                        status.d(snapshot);
                    }
                }
            });
        }
        if (room.seats.isEmpty()) {
            rooms.remove(roomId);
            dropInvitations(roomId);
        }
    }

    /**
     * sendReliableMessage: hands a copy of the data to the recipient's message listener. Returns
     * the message's token id, or -1 when the room or the recipient is not there.
     */
    public int a(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] data,
            String roomId, final String recipientParticipantId) {
        RoomState room = roomId == null ? null : rooms.get(roomId);
        Seat sender = room == null ? null : room.seatOf(client);
        Seat recipient = room == null || recipientParticipantId == null ? null : room.seatOf(recipientParticipantId);
        if (sender == null || recipient == null || recipient == sender) {
            return -1;
        }
        final int token = ++tokenCount;
        final RealTimeMessage message = new RealTimeMessage(sender.participantId, data.clone());
        final m receiver = recipient.messageListener;
        if (receiver != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    receiver.a(message);
                }
            });
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.a(STATUS_OK, token, recipientParticipantId);
                }
            });
        }
        return token;
    }

    /**
     * getSelectOpponentsIntent: the screen answers with the extras "players" (player ids),
     * "min_automatch_players" and "max_automatch_players".
     */
    public Intent a(GoogleApiClient client, int minPlayers, int maxPlayers) {
        client.getPlayer();
        Intent intent = new Intent(ACTION_SELECT_OPPONENTS);
        intent.putExtra("min_players", minPlayers);
        intent.putExtra("max_players", maxPlayers);
        return intent;
    }

    /** getWaitingRoomIntent: the screen answers RESULT_OK once the game can start, or cancels. */
    public Intent a(GoogleApiClient client, Room room, int minParticipantsToStart) {
        client.getPlayer();
        if (room == null) {
            throw new IllegalArgumentException("no room to wait in");
        }
        Intent intent = new Intent(ACTION_WAITING_ROOM);
        intent.putExtra("room_id", room.w_());
        intent.putExtra("min_participants_to_start", minParticipantsToStart);
        return intent;
    }

    /** The invitations a player has not accepted yet (the invitations inbox reads them). */
    public static ArrayList<Invitation> pendingInvitations(String playerId) {
        List<Invitation> inbox = inboxes.get(playerId);
        return inbox == null ? new ArrayList<Invitation>() : new ArrayList<Invitation>(inbox);
    }

    private static RoomState findWaitingRoom(String playerId) {
        for (RoomState room : rooms.values()) {
            if (room.autoMatch && room.isOpen() && !room.seats.isEmpty()
                    && !room.participants.get(0).getPlayerId().equals(playerId)) {
                return room;
            }
        }
        return null;
    }

    // Seats the client as the room's next participant and tells it so (l.a if it asked to create,
    // l.b if it joined). A room with two participants is connected: both hear b.c then l.c.
    private static void seat(RoomState room, GoogleApiClient client, g config, final boolean created) {
        Player player = client.getPlayer();
        Participant participant = new Participant("p_" + (room.participants.size() + 1), player.h_(),
                player.getPlayerId(), true);
        room.participants.add(participant);
        Seat seat = new Seat(client, participant.k(), config);
        room.seats.add(seat);
        client.setRoomId(room.id);
        final Room snapshot = room.snapshot();
        final l listener = seat.updateListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (created) {
                        listener.a(STATUS_OK, snapshot);
                    } else {
                        listener.b(STATUS_OK, snapshot);
                    }
                }
            });
        }
        if (room.seats.size() == 2) {
            for (Seat s : room.seats) {
                final b status = s.statusListener;
                final l updates = s.updateListener;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status != null) {
                            status.c(snapshot);
                        }
                        if (updates != null) {
                            updates.c(STATUS_OK, snapshot);
                        }
                    }
                });
            }
        }
    }

    // Removes an invitation from the player's inbox; returns its room id, or null if the player
    // holds no such invitation.
    private static String takeInvitation(String playerId, String invitationId) {
        List<Invitation> inbox = inboxes.get(playerId);
        if (inbox == null || invitationId == null) {
            return null;
        }
        for (Invitation invitation : inbox) {
            if (invitation.e().equals(invitationId)) {
                inbox.remove(invitation);
                return invitationRooms.remove(invitationId);
            }
        }
        return null;
    }

    private static void dropInvitations(String roomId) {
        for (List<Invitation> inbox : inboxes.values()) {
            for (int k = inbox.size() - 1; k >= 0; k--) {
                if (roomId.equals(invitationRooms.get(inbox.get(k).e()))) {
                    invitationRooms.remove(inbox.remove(k).e());
                }
            }
        }
    }

    private static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }
}
