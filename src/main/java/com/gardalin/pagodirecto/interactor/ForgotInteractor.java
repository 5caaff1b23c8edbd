/*
 * Sends a forgot-password request and a recovery-code check, one service call each. The reply map
 * or the error goes to an OnForgotValidationsCallback.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnForgotValidationsCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

import java.util.HashMap;

public class ForgotInteractor {

    private PagoDirectoService pagoDirectoService;

    public ForgotInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    /**
     * Both methods report to the same onSuccess. A callback shared between them cannot tell from
     * the call which step answered, so the caller must track the current step itself.
     */
    public void forgotPassword(HashMap<String, String> params, final OnForgotValidationsCallback callback) {
        pagoDirectoService.forgotPassword(params)
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, throwable -> {
                    callback.onError(throwable);
                });
    }

    public void verifyRecoveryCode(HashMap<String, String> params, final OnForgotValidationsCallback callback) {
        pagoDirectoService.forgotVerifyCode(params)
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, throwable -> {
                    callback.onError(throwable);
                });
    }
}
