/*
 * Base server callback with success as an untyped Object, an error, or no connection, so
 * implementers must cast the response.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnServerCallback {
    void onSuccess(Object response);
    void onError(Throwable error);
    void onNoInternetConnection();
}
