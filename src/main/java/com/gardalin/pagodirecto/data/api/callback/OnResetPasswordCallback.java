/*
 * Marker callback for password reset that declares nothing beyond the server callbacks.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnResetPasswordCallback extends OnServerCallback {
}
