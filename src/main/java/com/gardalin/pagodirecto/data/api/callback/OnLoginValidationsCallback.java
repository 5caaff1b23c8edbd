/*
 * Adds valid and invalid login outcomes to the server callbacks, and only the valid one carries
 * Authenticate.
 */
package com.gardalin.pagodirecto.data.api.callback;

import com.gardalin.pagodirecto.data.model.Authenticate;

public interface OnLoginValidationsCallback extends OnServerCallback {
    void onValidLogin(Authenticate authenticate);
    void onInvalidLogin();
}
