/*
 * Adds no methods, so it is just the server callback contract under its own type.
 */
package com.gardalin.pagodirecto.callback;

import com.gardalin.pagodirecto.data.api.callback.OnServerCallback;

public interface OnPayResumeCallback extends OnServerCallback {
}
