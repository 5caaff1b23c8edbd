/*
 * Marker callback for forgot-password steps that declares nothing beyond the server callbacks.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnForgotValidationsCallback extends OnServerCallback{

}
