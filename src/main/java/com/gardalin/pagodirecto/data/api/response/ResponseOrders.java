/*
 * Gson target for the orders() reply, mapping the orders array to an Order list that stays null
 * when absent.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Order;

import java.util.ArrayList;

public class ResponseOrders {

    @SerializedName("orders")
    @Expose
    private ArrayList<Order> orders = null;

    public ArrayList<Order> getOrders() {
        return orders;
    }
}
