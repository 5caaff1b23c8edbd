/*
 * Adds an order-list success overload and a no-argument one; a null argument selects
 * onSuccess(List<Order>).
 */
package com.gardalin.pagodirecto.data.api.callback;

import com.gardalin.pagodirecto.data.model.Order;

import java.util.List;

public interface OnCommerceSearchCallback extends OnServerCallback {
    void onSuccess(List<Order> orderList);
    void onSuccess();
}
