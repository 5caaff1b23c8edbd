package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnCommerceSearchCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

public class PendingPaymentsInteractor {

    private PagoDirectoService pagoDirectoService;

    public PendingPaymentsInteractor(PagoDirectoClient pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void searchCommerces(String text, final OnCommerceSearchCallback callback) {
    }

    public void getOrders(final OnCommerceSearchCallback callback) {
        pagoDirectoService.orders()
                .subscribe(orders -> callback.onSuccess(orders.getOrders()), throwable -> {
                    callback.onError(throwable);
                });
    }
}
