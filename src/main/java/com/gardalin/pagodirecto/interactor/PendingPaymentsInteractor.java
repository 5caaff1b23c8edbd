/*
 * Fetches all of the user's orders and, for searchCommerces, filters them on the device by
 * commerce name or short description. Only the surviving orders are reported to an
 * OnCommerceSearchCallback. getOrders reports the full list unfiltered.
 */
package com.gardalin.pagodirecto.interactor;

import com.gardalin.pagodirecto.data.api.callback.OnCommerceSearchCallback;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoService;
import com.gardalin.pagodirecto.data.model.Order;
import com.gardalin.pagodirecto.data.model.Properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PendingPaymentsInteractor {

    private PagoDirectoService pagoDirectoService;

    public PendingPaymentsInteractor(PagoDirectoClient pagoDirectoService) {
        this.pagoDirectoService = pagoDirectoService;
    }

    /** Answers the user's orders from shops whose name or description contain the text. */
    public void searchCommerces(String text, final OnCommerceSearchCallback callback) {
        // The query is trimmed and lower-cased once, and contains lower-cases each field with the
        // same default locale, so matching ignores case. For example, " Café " becomes "café" and
        // matches the name "Gran Café". A null text throws here, before any request is sent.
        final String query = text.trim().toLowerCase(Locale.getDefault());
        pagoDirectoService.orders()
                .subscribe(orders -> {
                    List<Order> found = new ArrayList<>();
                    for (Order order : orders.getOrders()) {
                        // Orders with no commerce, or a commerce with no properties, are skipped
                        // rather than failing.
                        Properties shop = order.getCommerce() == null ? null : order.getCommerce().getProperties();
                        // An empty query matches every order whose commerce has a non-null name or
                        // description, because every string contains "".
                        if (shop != null && (contains(shop.getName(), query) || contains(shop.getShortDescription(), query))) found.add(order);
                    }
                    callback.onSuccess(found);
                }, callback::onError);
    }

    private static boolean contains(String value, String query) {
        // A null field never matches, whatever the query.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

    public void getOrders(final OnCommerceSearchCallback callback) {
        pagoDirectoService.orders()
                .subscribe(orders -> callback.onSuccess(orders.getOrders()), throwable -> {
                    callback.onError(throwable);
                });
    }
}
