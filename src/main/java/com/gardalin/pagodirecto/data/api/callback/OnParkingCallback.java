/*
 * Marker callback for parking requests that carries only the inherited server callbacks.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnParkingCallback extends OnServerCallback {
}
