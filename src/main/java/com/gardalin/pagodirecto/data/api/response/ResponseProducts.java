/*
 * Gson fills products from the answer's "products" array, and getProducts returns a list that is
 * never null.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Product;

import java.util.ArrayList;

/**
 * Wraps the products list returned by productsCommerces().
 */
public class ResponseProducts {

    @SerializedName("products")
    @Expose
    private ArrayList<Product> products = new ArrayList<>();

    public ArrayList<Product> getProducts() {
        // A JSON null replaces the initial empty list, so an empty one is put back here.
        if (products == null) products = new ArrayList<>();
        return products;
    }
}
