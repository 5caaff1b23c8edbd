/*
 * Supplies the current user by decoding the string Util.getUser returns; no backend request is
 * made.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnServerCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.data.model.User;
import com.gardalin.pagodirecto.util.Util;

public class HomeInteractor {

    private PagoDirectoService pagoDirectoService;

    public HomeInteractor(PagoDirectoService pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    public void getUserInfo(final OnServerCallback callback) {
        // Runs synchronously, so callback.onSuccess fires before getUserInfo returns, carrying
        // whatever User string2Object builds from that string.
        User user = Util.string2Object(Util.getUser(), User.class);
        callback.onSuccess(user);
    }
}
