/*
 * Marker callback for commerce product requests that adds nothing beyond the server callbacks.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface CommerceProductsCallback extends OnServerCallback {

}
