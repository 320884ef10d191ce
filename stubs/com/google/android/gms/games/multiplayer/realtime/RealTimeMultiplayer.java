/*
 * Stand-in for the game services' real-time multiplayer API (reached as Games.RealTimeMultiplayer): a small room service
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

    /** Told the status, the token id the send returned and the recipient id. */
    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    // A client sitting in a room, with the listeners its room config named.
    private static class Seat {
        final GoogleApiClient client;
        final String participantId;
        final RealTimeMessageReceivedListener messageListener;
        final RoomUpdateListener updateListener;
        final RoomStatusUpdateListener statusListener;

        Seat(GoogleApiClient client, String participantId, RoomConfig config) {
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
            // Fixed at two here, whatever the room config asks; real rooms take up to eight
            // participants.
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
     * Auto-matching joins the oldest room of another player still waiting for one;
     * otherwise a new room is made and its invitees get an invitation each. The caller is told
     * onRoomCreated either way.
     */
    public void create(GoogleApiClient client, RoomConfig config) {
        Player player = client.getPlayer();
        // Only whether criteria exist matters here; the real service also matches players by them.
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
            Invitation invitation = new Invitation("invitation_" + (++invitationCount), player.getDisplayName());
            invitationRooms.put(invitation.getInvitationId(), room.id);
            List<Invitation> inbox = inboxes.get(invitee);
            if (inbox == null) {
                inbox = new ArrayList<Invitation>();
                inboxes.put(invitee, inbox);
            }
            inbox.add(invitation);
        }
    }

    /** Accepts one of the player's invitations and joins the inviter's room. */
    public void join(GoogleApiClient client, RoomConfig config) {
        String roomId = takeInvitation(client.getPlayer().getPlayerId(), config.invitationId);
        RoomState room = roomId == null ? null : rooms.get(roomId);
        if (room == null || !room.isOpen()) {
            final RoomUpdateListener listener = config.updateListener;
            if (listener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJoinedRoom(STATUS_ROOM_UNAVAILABLE, null);
                    }
                });
            }
            return;
        }
        seat(room, client, config, false);
    }

    /**
     * The leaver is told onLeftRoom; whoever stays is told the peer left and, alone
     * now, that it is disconnected from the room. An unknown room, or one the client is not in,
     * is ignored. An empty room is closed with its invitations.
     */
    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        RoomState room = roomId == null ? null : rooms.get(roomId);
        Seat leaver = room == null ? null : room.seatOf(client);
        if (leaver == null) {
            return;
        }
        room.seats.remove(leaver);
        for (int k = 0; k < room.participants.size(); k++) {
            Participant p = room.participants.get(k);
            if (p.getParticipantId().equals(leaver.participantId)) {
                room.participants.set(k, new Participant(p.getParticipantId(), p.getDisplayName(), p.getPlayerId(), false));
            }
        }
        if (roomId.equals(client.getRoomId())) {
            client.setRoomId(null);
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLeftRoom(STATUS_OK, roomId);
                }
            });
        }
        final Room snapshot = room.snapshot();
        for (Seat s : room.seats) {
            final RoomStatusUpdateListener status = s.statusListener;
            if (status == null) {
                continue;
            }
            final ArrayList<String> left = new ArrayList<String>();
            left.add(leaver.participantId);
            final boolean alone = room.seats.size() == 1;
            post(new Runnable() {
                @Override
                public void run() {
                    status.onPeerLeft(snapshot, left);
                    if (alone) {
                        status.onDisconnectedFromRoom(snapshot);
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
     * Hands a copy of the data to the recipient's message listener. Returns
     * the message's token id, or -1 when the room or the recipient is not there.
     */
    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] data,
            String roomId, final String recipientParticipantId) {
        RoomState room = roomId == null ? null : rooms.get(roomId);
        Seat sender = room == null ? null : room.seatOf(client);
        Seat recipient = room == null || recipientParticipantId == null ? null : room.seatOf(recipientParticipantId);
        if (sender == null || recipient == null || recipient == sender) {
            return -1;
        }
        // No size limit here; the real service caps a reliable message at 1400 bytes.
        final int token = ++tokenCount;
        final RealTimeMessage message = new RealTimeMessage(sender.participantId, data.clone());
        final RealTimeMessageReceivedListener receiver = recipient.messageListener;
        if (receiver != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    receiver.onRealTimeMessageReceived(message);
                }
            });
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRealTimeMessageSent(STATUS_OK, token, recipientParticipantId);
                }
            });
        }
        return token;
    }

    /**
     * The screen answers with the extras "players" (player ids),
     * "min_automatch_players" and "max_automatch_players".
     */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        client.getPlayer();
        Intent intent = new Intent(ACTION_SELECT_OPPONENTS);
        intent.putExtra("min_players", minPlayers);
        intent.putExtra("max_players", maxPlayers);
        return intent;
    }

    /** The screen answers RESULT_OK once the game can start, or cancels. */
    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        client.getPlayer();
        if (room == null) {
            throw new IllegalArgumentException("no room to wait in");
        }
        Intent intent = new Intent(ACTION_WAITING_ROOM);
        intent.putExtra("room_id", room.getRoomId());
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

    // Seats the client as the room's next participant and tells it so (onRoomCreated if it asked
    // to create, onJoinedRoom if it joined). A room with two participants is connected: both hear
    // onConnectedToRoom then onRoomConnected.
    private static void seat(RoomState room, GoogleApiClient client, RoomConfig config, final boolean created) {
        Player player = client.getPlayer();
        Participant participant = new Participant("p_" + (room.participants.size() + 1), player.getDisplayName(),
                player.getPlayerId(), true);
        room.participants.add(participant);
        Seat seat = new Seat(client, participant.getParticipantId(), config);
        room.seats.add(seat);
        client.setRoomId(room.id);
        final Room snapshot = room.snapshot();
        final RoomUpdateListener listener = seat.updateListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (created) {
                        listener.onRoomCreated(STATUS_OK, snapshot);
                    } else {
                        listener.onJoinedRoom(STATUS_OK, snapshot);
                    }
                }
            });
        }
        if (room.seats.size() == 2) {
            for (Seat s : room.seats) {
                final RoomStatusUpdateListener status = s.statusListener;
                final RoomUpdateListener updates = s.updateListener;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (status != null) {
                            status.onConnectedToRoom(snapshot);
                        }
                        if (updates != null) {
                            updates.onRoomConnected(STATUS_OK, snapshot);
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
            if (invitation.getInvitationId().equals(invitationId)) {
                inbox.remove(invitation);
                return invitationRooms.remove(invitationId);
            }
        }
        return null;
    }

    private static void dropInvitations(String roomId) {
        for (List<Invitation> inbox : inboxes.values()) {
            for (int k = inbox.size() - 1; k >= 0; k--) {
                if (roomId.equals(invitationRooms.get(inbox.get(k).getInvitationId()))) {
                    invitationRooms.remove(inbox.remove(k).getInvitationId());
                }
            }
        }
    }

    private static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }
}
