/*
 * Fetches products selected by the given query map and passes the decoded result, or the error, to
 * a CommerceProductsPresenter.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.presenter.CommerceProductsPresenter;

import java.util.HashMap;

public class CommerceProductsInteractor {

    private PagoDirectoService pagoDirectoService;

    public CommerceProductsInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void getProducts(HashMap<String, String> params, final CommerceProductsPresenter presenter) {
        // The query map goes to the service unchanged, so which products come back depends
        // entirely on keys the caller chose; this class adds none.
        pagoDirectoService.productsCommerces(params)
                .subscribe(products -> presenter.onSuccess(products), throwable -> {
                    presenter.onError(throwable);
                });
    }
}
