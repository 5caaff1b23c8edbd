/*
 * Checks sign-up data against the backend and submits the registration. The two checks each send a
 * single-entry query to checkExistence and turn the boolean reply into a valid or an invalid
 * callback. attemptRegister passes the full map through and reports the returned Authenticate.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnRegisterValidationsCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;

import java.util.HashMap;

public class RegisterInteractor {

    private PagoDirectoService pagoDirectoService;

    public RegisterInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void checkUserNameExistence(String userName, final OnRegisterValidationsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only the username key is sent, so the backend checks just that one field.
        params.put("username", userName);
        pagoDirectoService.checkExistence(params)
                .subscribe(response -> {
                    // The Boolean under "exists" is unboxed here. True means the name is taken and
                    // gets rejected. A reply without that key gives null, and unboxing it throws a
                    // NullPointerException.
                    if(response.get("exists")) {
                        callback.onInvalidUsername();
                    } else {
                        callback.onValidUsername();
                    }
                }, throwable -> callback.onError(throwable));
    }

    public void checkEmailExistence(String email, final OnRegisterValidationsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        pagoDirectoService.checkExistence(params)
                .subscribe(response -> {
                    // Follows the same rule as for usernames: "exists" true rejects the email, and
                    // false accepts it.
                    if(response.get("exists")) {
                        callback.onInvalidEmail();
                    } else {
                        callback.onValidEmail();
                    }
                }, throwable -> callback.onError(throwable));
    }

    public void attemptRegister(HashMap<String, String> params, final OnRegisterValidationsCallback callback) {
        // Success is reported through onValidLogin, carrying the Authenticate that signup returns.
        pagoDirectoService.register(params)
                .subscribe(authenticate -> callback.onValidLogin(authenticate), throwable -> callback.onError(throwable));
    }
}
