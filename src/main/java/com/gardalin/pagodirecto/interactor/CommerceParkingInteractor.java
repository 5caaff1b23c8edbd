/*
 * Asks the service for parking places matching the given query map and forwards the decoded
 * commerces, or the failure, to a CommerceParkingPresenter.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.presenter.CommerceParkingPresenter;

import java.util.HashMap;

public class CommerceParkingInteractor {

    private PagoDirectoService pagoDirectoService;

    public CommerceParkingInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void parkingPlaces(HashMap<String, String> params, final CommerceParkingPresenter presenter) {
        // The presenter gets onSuccess for each emitted value, while onError runs at most once and
        // ends the subscription.
        pagoDirectoService.parkingPlaces(params)
                .subscribe(commerces -> presenter.onSuccess(commerces), throwable -> {
                    presenter.onError(throwable);
                });
    }
}
