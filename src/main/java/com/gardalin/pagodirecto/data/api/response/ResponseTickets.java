/*
 * Gson fills tickets from the answer's "tickets" array, and getTickets returns a list that is
 * never null.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Ticket;

import java.util.ArrayList;

/**
 * Wraps the tickets list returned by tickets() and historyTickets().
 */
public class ResponseTickets {

    @SerializedName("tickets")
    @Expose
    private ArrayList<Ticket> tickets = new ArrayList<>();

    public ArrayList<Ticket> getTickets() {
        // A JSON null replaces the initial empty list, so an empty one is put back here.
        if (tickets == null) tickets = new ArrayList<>();
        return tickets;
    }
}
