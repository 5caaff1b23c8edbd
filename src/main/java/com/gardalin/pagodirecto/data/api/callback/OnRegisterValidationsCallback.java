/*
 * Reports email and username checks as valid or invalid pairs, plus a successful login that
 * carries Authenticate.
 */
package com.gardalin.pagodirecto.data.api.callback;

import com.gardalin.pagodirecto.data.model.Authenticate;

public interface OnRegisterValidationsCallback extends OnServerCallback {
    void onInvalidEmail();
    void onValidEmail();
    void onInvalidUsername();
    void onValidUsername();
    void onValidLogin(Authenticate authenticate);

}
