/*
 * Creates a ticket through the service's addTicket with the given map and passes the returned
 * Ticket, or the failure, to an OnServerCallback.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnServerCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

import java.util.HashMap;

public class ParkingInteractor {

    private PagoDirectoService pagoDirectoService;

    public ParkingInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void attemptPushTicket(HashMap<String, String> params, final OnServerCallback callback) {
        // The map is forwarded as is, and the callback receives the ticket exactly as the service
        // emits it.
        pagoDirectoService.addTicket(params)
                .subscribe(ticket -> callback.onSuccess(ticket), throwable -> callback.onError(throwable));
    }
}
