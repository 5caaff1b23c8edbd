/*
 * Keeps the locally stored tickets and buildings in step with the server API and reports results
 * to the UI through local broadcasts. Four of the five methods guard themselves with a static busy
 * flag: if it is set they return, otherwise they set it, build a parameter map, call a
 * PagoDirectoService request and subscribe. Their callbacks write results into the database
 * reached through the application context (cast to PagoDirecto), send intents such as
 * "ticket_updated", "finish_refresh", "finish_buildings_sync" or "finish_tickets_sync", and clear
 * the flag so a later call can run. markTicketAsPaid only changes the local ticket and makes no
 * request.
 */
package com.gardalin.pagodirecto.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.custom.SocketHandle;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.data.api.response.ResponseError;
import com.gardalin.pagodirecto.data.model.Building;
import com.gardalin.pagodirecto.data.model.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SocketMethods {
    /**
     * Log tag for every log line in this class.
     */
    private final static String TAG_DEBUG = "Parking";
    /**
     * Each busy flag blocks re-entry into the method it names; it stays true from the start of a
     * request until that request's callback clears it.
     */
    static boolean   checkingTicketStatus    = false;
    /**
     * When true and a last-sync time is stored, both sync methods send it as "updated_at"; when
     * false no such filter is sent. Nothing in this class changes it.
     */
    static boolean   includeTimestamps       = true;
    static boolean   synchronizingBuildings  = false;
    static boolean   synchronizingTickets    = false;
    static boolean   uploadingUsedTickets    = false;

    /*        REALTIME TICKET METHODS        */

    /**
     * Check if the current Ticket status has changed in the API and broadcast the updated ticket.
     */

    public static void checkTicketStatus(){
        // Every path through this method sends "finish_refresh" exactly once per call, including
        // this early return, so a listener waiting for it is always released even when a check is
        // already running.
        if (checkingTicketStatus) {
            Log.i(TAG_DEBUG, "Already checking status");
            Intent finish_refresh = new Intent("finish_refresh");
            LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
            return;
        }
        // A new client is created on each call, and no client is kept between calls.
        PagoDirectoService service = new PagoDirectoClient();
        // The application context must be the PagoDirecto instance, because the cast gives access
        // to the database.
        PagoDirecto pagoDirecto = (PagoDirecto) Util.getContext();
        final Ticket currentTicket = pagoDirecto.getDBInstance().getCurrentTicket();
        // With no current ticket the flag is never set and only "finish_refresh" is sent.
        if(currentTicket != null ) {
            checkingTicketStatus = true;
            Log.i(TAG_DEBUG, "Check status of Ticket:" + currentTicket.getStatus());
            // A ticket still in "sending" is pushed again with its building code, entry and enter
            // time, and the ticket the server returns replaces the local one.
            if(currentTicket.getStatus().equals("sending")){
                HashMap<String, String> params = new HashMap<>();
                params.put("building_code",currentTicket.getBuilding().getCode());
                params.put("building_entry",currentTicket.getBuildingEntry());
                params.put("enter_at",currentTicket.getEnterAt());
                // On success the two broadcasts go out before saveTicket runs, so receivers get
                // the server ticket in the intent rather than by reading the database.
                service.addTicket(params).subscribe(ticket -> {
                    Log.i(TAG_DEBUG, "Response success in push ticket of check status");
                    Intent ticket_updated = new Intent("ticket_updated");
                    ticket_updated.putExtra("ticket" , ticket);
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(ticket_updated);
                    Intent finish_refresh = new Intent("finish_refresh");
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
                    Log.i(TAG_DEBUG, "Save ticket in " + ticket.getStatus() + " in check status");
                    pagoDirecto.getDBInstance().saveTicket(ticket);
                    Log.i(TAG_DEBUG, "Setting false checkingTicket variable");
                    checkingTicketStatus = false;
                }, throwable -> {
                    Log.i(TAG_DEBUG, "Response error in push ticket of check status");
                    Intent pushing_ticket_error = new Intent("pushing_ticket_error");
                    pushing_ticket_error.putExtra("error" , Util.getErrorFromThrowable(throwable));
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(pushing_ticket_error);
                    Intent finish_refresh = new Intent("finish_refresh");
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
                    Log.i(TAG_DEBUG, "Setting false checkingTicket variable");
                    checkingTicketStatus = false;

                });
            } else if(currentTicket.getStatus().equals("ready")){
                HashMap<String, String> params = new HashMap<>();
                params.put("id",currentTicket.getId());
                service.getTicket(params).subscribe(ticket -> {
                    Log.i(TAG_DEBUG, "Response success in getTicket of check status");
                    // The comparison uses the ticket captured before the request. For example,
                    // local "ready" and server "paid" cause a save and a "ticket_updated"
                    // broadcast, while a server ticket that is still "ready" only ends the
                    // refresh.
                    if(!currentTicket.getStatus().equals(ticket.getStatus())) {
                        Log.i(TAG_DEBUG, "Ticket has changed from " + currentTicket.getStatus() + " to " + ticket.getStatus());
                        Intent ticket_updated = new Intent("ticket_updated");
                        ticket_updated.putExtra("ticket" , ticket);
                        Log.i(TAG_DEBUG, "Save ticket in " + ticket.getStatus() + " in check status");
                        pagoDirecto.getDBInstance().saveTicket(ticket);
                        LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(ticket_updated);
                    }
                    Intent finish_refresh = new Intent("finish_refresh");
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
                    Log.i(TAG_DEBUG, "Setting false checkingTicket variable");
                    checkingTicketStatus = false;
                }, throwable -> {
                    Log.i(TAG_DEBUG, "Response error in getTicket of check status");
                    Intent finish_refresh = new Intent("finish_refresh");
                    LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
                    Log.i(TAG_DEBUG, "Setting false checkingTicket variable");
                    checkingTicketStatus = false;
                });
            } else {
                // No request is made for other statuses, so release the flag and end the refresh right away
                checkingTicketStatus = false;
                Intent finish_refresh = new Intent("finish_refresh");
                LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
            }
        } else {
            Intent finish_refresh = new Intent("finish_refresh");
            LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_refresh);
        }
    }
    /**
     * Marks the current ticket as "paid" locally when its number matches, saves it and broadcasts
     * it; it makes no API call. A null number or a missing current ticket does nothing.
     */
    public static void markTicketAsPaid(String ticketNumber){
        PagoDirecto pagoDirecto = (PagoDirecto) Util.getContext();
        Ticket currentTicket = pagoDirecto.getDBInstance().getCurrentTicket();
        if(currentTicket != null && ticketNumber != null){
            // A different ticket number, for example a payment for an older ticket, is ignored.
            if(currentTicket.getTicketNumber().equals(ticketNumber)){
                currentTicket.setStatus("paid");
                pagoDirecto.getDBInstance().saveTicket(currentTicket);
                Intent ticket_updated = new Intent("ticket_updated");
                ticket_updated.putExtra("ticket" , currentTicket);
                LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(ticket_updated);
            }
        }
    }
    /**
     * Sends one closeTicket request per used ticket stored locally. All requests start in this
     * loop without waiting for earlier responses.
     */
    public static void uploadUsedTickets() {
        if(uploadingUsedTickets) {
            return;
        }
        uploadingUsedTickets = true;
        PagoDirectoService service = new PagoDirectoClient();
        PagoDirecto pagoDirecto = (PagoDirecto) Util.getContext();
        final ArrayList<Ticket> usedTickets = pagoDirecto.getDBInstance().getUsedTickets();
        // getUsedTickets must not return null, because size() is called on it here.
        Log.i(TAG_DEBUG, "Try upload used tickets size::" + usedTickets.size());
        if (usedTickets.isEmpty()) {
            // Nothing to upload, no callback would reset the flag
            uploadingUsedTickets = false;
            return;
        }
        // Counts responses, both successes and errors. With 3 used tickets the flag stays set
        // until the third callback arrives, whatever the order in which they arrive.
        final AtomicInteger counter = new AtomicInteger();
        for (Ticket usedTicket : usedTickets) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", usedTicket.getId());
            params.put("exit_at", usedTicket.getExitAt());
            params.put("building_exit", usedTicket.getBuildingExit());
            params.put("building_code", usedTicket.getBuilding().getCode());
            Log.i(TAG_DEBUG, "Uploading... " + usedTicket.getTicketNumber());
            service.closeTicket(params).subscribe(ticket -> {
                counter.getAndIncrement();
                Log.i(TAG_DEBUG, "Response SUCCESS in try attemp close ticket");
                // Only tickets the server closed successfully are marked closed locally. Failed
                // ones are not marked, so a later call can send them again.
                pagoDirecto.getDBInstance().markTicketAsClosed(ticket.getTicketNumber());
                // The list is final and captured here, so its size is the number of requests sent
                // in this call.
                if (counter.get() == usedTickets.size()) {
                    uploadingUsedTickets = false;
                }
            }, throwable -> {
                counter.getAndIncrement();
                Log.i(TAG_DEBUG, "Response ERROR in try attemp close ticket");
                if (counter.get() == usedTickets.size()) {
                    uploadingUsedTickets = false;
                }
            });
        }
    }
    /*        REALTIME BUILDINGS METHODS        */
    public static void synchronizeBuildings(){
        // Fetches buildings from the API, stores any that come back, signals the UI and then joins
        // the socket.
        if (synchronizingBuildings) {
            return;
        }
        synchronizingBuildings = true;
        PagoDirectoService service = new PagoDirectoClient();
        PagoDirecto pagoDirecto = (PagoDirecto) Util.getContext();
        HashMap<String, String> params = new HashMap<>();
        // The stored last-sync value is read under its own key and sent only when it is non-empty
        // and includeTimestamps allows it.
        String since  = Util.getLastSync("TAG_LAST_BUILDING_SYNC");
        if(!since.isEmpty() && includeTimestamps)
            params.put("updated_at",since);
        service.buildings(params).subscribe(response -> {
            ArrayList<Building> buildings = response.getBuildings();
            // An empty response skips the database write, but the finish broadcast and the "join"
            // event still follow.
            if(buildings.size() > 0) {
                pagoDirecto.getDBInstance().inserOrUpdateBuildings(buildings);
            }
            synchronizingBuildings = false;
            Intent finish_buildings_sync = new Intent("finish_buildings_sync");
            LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_buildings_sync);
            // "join" is sent with an empty JSON payload once the buildings are stored.
            SocketHandle.emitEvent("join", new JSONObject());
        }, throwable -> {
            synchronizingBuildings = false;
            ResponseError.Error errorMessage = Util.getErrorFromThrowable(throwable);
            // After an error, "join" is emitted only when Util.checkGeneralErrors accepts the
            // error. The flag is already cleared, so the sync can be retried.
            if(Util.checkGeneralErrors(errorMessage)) {
                SocketHandle.emitEvent("join", new JSONObject());
            }
        });
    }

    /*        REALTIME TICKETS METHODS        */
    public static void synchronizeTickets(){
        // Same pattern as synchronizeBuildings, using the ticket sync key, but no socket event
        // follows.
        if (synchronizingTickets) {
            return;
        }
        synchronizingTickets = true;
        PagoDirectoService service = new PagoDirectoClient();
        PagoDirecto pagoDirecto = (PagoDirecto) Util.getContext();
        HashMap<String, String> params = new HashMap<>();
        String since  = Util.getLastSync("TAG_LAST_TICKET_SYNC");
        if(!since.isEmpty() && includeTimestamps)
            params.put("updated_at",since);
        // On error the flag is cleared without any broadcast, so listeners of
        // "finish_tickets_sync" hear nothing after a failed sync.
        service.tickets(params).subscribe(response -> {
            ArrayList<Ticket> tickets = response.getTickets();
            if(tickets.size() > 0) {
                pagoDirecto.getDBInstance().insertOrUpdateTickets(tickets);
            }
            synchronizingTickets = false;
            Intent finish_tickets_sync = new Intent("finish_tickets_sync");
            LocalBroadcastManager.getInstance(Util.getContext()).sendBroadcast(finish_tickets_sync);

        }, throwable -> synchronizingTickets = false);
    }
}
