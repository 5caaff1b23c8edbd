/*
 * Server callback with an added success hook that receives the list of Order objects found by an
 * order search.
 */
package com.gardalin.pagodirecto.callback;

import com.gardalin.pagodirecto.data.api.callback.OnServerCallback;
import com.gardalin.pagodirecto.data.model.Order;

import java.util.List;

public interface OnOrderSearchCallback extends OnServerCallback {
    void onSuccess(List<Order> orders);
}
