/*
 * Gson target that holds a commerces array under its own field name; getCommerces returns null
 * when the key is absent.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Commerce;

import java.util.ArrayList;

public class ResponseOrderCommerces {

    @SerializedName("commerces")
    @Expose
    private ArrayList<Commerce> commerces = null;

    public ArrayList<Commerce> getCommerces() {
        return commerces;
    }
}
