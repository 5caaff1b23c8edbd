/*
 * Marker callback for ticket history requests that declares no methods of its own.
 */
package com.gardalin.pagodirecto.data.api.callback;

public interface OnHistoryTicketCallback extends OnServerCallback {

}
