/*
 * Round-trips multiplayer messages between two Peer activities without a network. The sender's
 * message router produces a JSON object, which the Peer keeps. deliver wraps the object's UTF-8
 * text in a RealTimeMessage and passes it to the receiver. The receiver's overridden hooks then
 * record what was decoded. Each test covers one kind of message: ships, a shot or chat.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.lang.reflect.Constructor;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    /** An activity that keeps what MessageHandler hands it instead of showing it. */
    static class Peer extends ActivityMain {
        /**
         * Only the outgoing message is kept in sent; the other fields record what the incoming
         * side decoded.
         */
        JSONObject sent;
        BoardCell shotCell;
        ShotPattern shot;
        List<Ship> ships;
        String chat;

        @Override public void sendJsonMessage(JSONObject object) { sent = object; }
        @Override public void onRivalShot(BoardCell cell, ShotPattern type) { shotCell = cell; shot = type; }
        @Override public void setOpponentShips(List<Ship> s) { ships = s; }
        @Override public void onChatMessageReceived(String message) { chat = message; }
    }

    private final Peer sender = new Peer();
    private final Peer receiver = new Peer();

    private void deliver() throws Exception {
        // This constructor is not public, so reflection with setAccessible builds a message with a
        // fixed sender id.
        Constructor<RealTimeMessage> c = RealTimeMessage.class.getDeclaredConstructor(String.class, byte[].class);
        c.setAccessible(true);
        // Needs a send first; if nothing was sent, sent is null and this throws.
        receiver.onRealTimeMessageReceived(c.newInstance("p_1", sender.sent.toString().getBytes("utf-8")));
    }

    @Test
    public void shipsArriveWithTheirCells() throws Exception {
        // initOwnFleet must run before random placement so that getOwnShips holds the seven ships
        // to place.
        sender.initOwnFleet();
        sender.getPlayerFleet().placeShipsRandomly(sender.getOwnShips());
        sender.getMessageRouter().sendShips();
        deliver();
        assertEquals(7, receiver.ships.size());
        // Ships are compared by list index, so encoding must keep their order as well as their
        // type, orientation and cells.
        for (int i = 0; i < 7; i++) {
            Ship mine = sender.getOwnShips().get(i);
            Ship theirs = receiver.ships.get(i);
            assertEquals(mine.getType(), theirs.getType());
            assertEquals(mine.getOrientation(), theirs.getOrientation());
            assertEquals(mine.getCells(), theirs.getCells());
        }
    }

    @Test
    public void shotArrivesWithItsCellAndPattern() throws Exception {
        // The receiver must rebuild the same ShotPattern subclass, with its name and label intact.
        sender.getMessageRouter().sendShot(new BoardCell(3, 7), new BombShot("Random burst", "Burst"));
        deliver();
        assertEquals(new BoardCell(3, 7), receiver.shotCell);
        assertTrue(receiver.shot instanceof BombShot);
        assertEquals("Random burst", receiver.shot.getName());
        assertEquals("Burst", receiver.shot.getLabel());
    }

    @Test
    public void chatArrivesAsWritten() throws Exception {
        // Non-ASCII characters check that the text survives the UTF-8 bytes both ways.
        sender.getMessageRouter().sendChat("¡hola, vecino!");
        deliver();
        assertEquals("¡hola, vecino!", receiver.chat);
    }
}
