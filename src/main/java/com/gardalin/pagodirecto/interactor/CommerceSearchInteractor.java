/*
 * Serves commerce data for searching: nearby commerces, internal commerces, the favourites list,
 * and adding or removing a favourite. Every method hands its query map unchanged to the service
 * and reports to a CommerceSearchPresenter. The list calls deliver decoded commerces through
 * onSuccess with an argument. The two favourite changes ignore the reply body and call the
 * no-argument onSuccess.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.presenter.CommerceSearchPresenter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because the class is Serializable, the service field is written along with it, and Java
 * serialization throws at runtime unless the object held there is serializable too.
 */
public class CommerceSearchInteractor implements Serializable{

    private PagoDirectoService pagoDirectoService;

    public CommerceSearchInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void nearbyPlaces(HashMap<String, String> params, final CommerceSearchPresenter presenter) {
        pagoDirectoService.nearbyPlaces(params)
                .subscribe(commerces -> presenter.onSuccess(commerces), throwable -> {
                    presenter.onError(throwable);
                });
    }

    public void internalCommerces(HashMap<String, String> params, final CommerceSearchPresenter presenter) {
        pagoDirectoService.internalCommerces(params)
                .subscribe(commerces -> presenter.onSuccess(commerces), throwable -> {
                    presenter.onError(throwable);
                });
    }

    public void addFavoriteCommerce(HashMap<String, String> params, final CommerceSearchPresenter presenter) {
        // The reply map is discarded, so success means only that the call completed without an
        // error.
        pagoDirectoService.addFavoriteCommerce(params)
                .subscribe(response -> presenter.onSuccess(), throwable -> {
                    presenter.onError(throwable);
                });
    }

    public void deleteFavoriteCommerce(HashMap<String, String> params, final CommerceSearchPresenter presenter) {
        // Handled like adding a favourite: the reply is dropped and the presenter learns only that
        // the call succeeded.
        pagoDirectoService.deleteFavoriteCommerce(params)
                .subscribe(response -> presenter.onSuccess(), throwable -> {
                    presenter.onError(throwable);
                });
    }

    public void favoriteCommerces(HashMap<String, String> params, final CommerceSearchPresenter presenter) {
        pagoDirectoService.favoriteCommerce(params)
                .subscribe(commerces -> presenter.onSuccess(commerces), throwable -> {
                    presenter.onError(throwable);
                });
    }
}
