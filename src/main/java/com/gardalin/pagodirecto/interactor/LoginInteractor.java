/*
 * Signs a user in with the given parameter map. It reports the returned Authenticate through
 * onValidLogin, or any failure through onError.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnLoginValidationsCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

import java.util.HashMap;

public class LoginInteractor {

    private PagoDirectoService pagoDirectoService;

    public LoginInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void signin(HashMap<String, String> params, final OnLoginValidationsCallback callback) {
        // The Authenticate is passed on without inspection, so a refused sign-in reaches onError
        // only if the service's Observable signals it as an error.
        pagoDirectoService.signin(params)
                .subscribe(authenticate -> callback.onValidLogin(authenticate), throwable -> callback.onError(throwable));
    }
}
