/*
 * Keeps one static socket.io client. It connects at start-up and relays server events to
 * SocketMethods. init must run first: it builds the socket, stores the context in Util, and
 * registers every listener before connecting. On each connect, buildings are synchronised. A
 * "join" event checks ticket status and then uploads used tickets, and "mark as paid" marks the
 * named ticket. emitEvent sends outgoing events with the user's token attached.
 */
package com.gardalin.pagodirecto.custom;

import android.content.Context;
import android.util.Log;

import com.gardalin.pagodirecto.bd.schemas.TicketSchema;
import com.gardalin.pagodirecto.util.SocketMethods;
import com.gardalin.pagodirecto.util.Util;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketHandle {
    private static final String TAG = "SocketHandle";
    private static Socket mSocket;


    /**
     * Registers listeners before connect() so events arriving right after the connection are not
     * missed. Calling init again builds a new socket in mSocket.
     */
    public static void init(Context context) {
        try {
            // The server URL comes from the pagodirecto.socket.url system property, with a
            // built-in default. A malformed URL is rethrown unchecked.
            mSocket = IO.socket(System.getProperty("pagodirecto.socket.url", "https://socket-server.example"));
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        Util.setContext(context);
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.on("join", onJoin);
        mSocket.on("mark as paid", onMarkAsPaid);
        mSocket.connect();
    }


    /**
     * Adds the token to the caller's JSONObject itself, so the caller's object is changed.
     * Requires init to have set mSocket.
     */
    public static void emitEvent(String name, JSONObject object) {
        try {
            object.put("token", Util.getToken());
            mSocket.emit(name, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            Log.i(TAG, "Connected ");
            // Runs on every connect event, including reconnects, so buildings are synchronised
            // again each time.
            SocketMethods.synchronizeBuildings();
        }
    };


    private static Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.i(TAG, "Disconnected ");
        }
    };

    private static Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.i(TAG, "onConnectError ");
        }
    };
    private static Emitter.Listener onJoin = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.i(TAG, "onJoin ");
            // Ticket status is checked before used tickets are uploaded.
            SocketMethods.checkTicketStatus();
            SocketMethods.uploadUsedTickets();
        }
    };
    private static Emitter.Listener onMarkAsPaid = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.i(TAG, "onMarkAsPaid ");
            // Expects the first argument to be a JSONObject with a ticket_number field. If the
            // field is missing, the JSONException is printed and no ticket is marked.
            JSONObject object = (JSONObject) args[0];
            try {
                String ticketNumber = object.getString(TicketSchema.KEY_TICKET_NUMBER);
                SocketMethods.markTicketAsPaid(ticketNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
