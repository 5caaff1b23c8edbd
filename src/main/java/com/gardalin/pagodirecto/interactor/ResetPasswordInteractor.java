/*
 * Submits a password reset with the given map and hands the reply map, or the error, to an
 * OnResetPasswordCallback.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnResetPasswordCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

import java.util.HashMap;

public class ResetPasswordInteractor {

    private PagoDirectoService pagoDirectoService;

    public ResetPasswordInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void resetPassword(HashMap<String, String> params, final OnResetPasswordCallback callback) {
        // The reply is passed through untouched. The interactor checks neither its content nor
        // which keys the request map holds.
        pagoDirectoService.resetPassword(params)
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, throwable -> {
                    callback.onError(throwable);
                });
    }
}
