/*
 * Marker callback for commerce parking requests that carries only the three inherited server
 * callbacks.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnCommerceParkingCallback extends OnServerCallback {

}
