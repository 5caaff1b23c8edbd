package com.gardalin.pagodirecto.presenter;

import android.content.Context;

import com.gardalin.pagodirecto.util.Util;

/**
 * Base of every presenter: holds the view it reports to. Presenters that implement a server
 * callback inherit onNoInternetConnection from here.
 */
public abstract class Presenter<V extends Presenter.View> {

    private V view;

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Shared answer to a request that could not reach the server.
     */
    public void onNoInternetConnection() {
        Util.showMessage("Sin conexión a internet, revise su conexión e intente de nuevo");
    }

    public interface View {
        Context context();
    }
}
