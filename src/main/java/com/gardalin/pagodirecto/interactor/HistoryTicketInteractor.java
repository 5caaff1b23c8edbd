/*
 * Loads the ticket history with a request that takes no parameters and passes the decoded tickets,
 * or the error, to a HistoryTicketPresenter.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.presenter.HistoryTicketPresenter;

public class HistoryTicketInteractor {

    private PagoDirectoService pagoDirectoService;

    public HistoryTicketInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void getHistoryTickets(final HistoryTicketPresenter presenter) {
        // No filter is sent, and the interactor does no sorting or filtering. The presenter
        // receives exactly what the bare request returns.
        pagoDirectoService.historyTickets()
                .subscribe(responseTickets -> presenter.onSuccess(responseTickets), throwable -> {
                    presenter.onError(throwable);
                });
    }
}
