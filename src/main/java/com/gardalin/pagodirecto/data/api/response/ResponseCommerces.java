/*
 * Gson target for commerce list replies, holding the commerces array and an address string. The
 * nearby, internal, favourite and parking calls all return this type.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Commerce;

import java.util.ArrayList;

public class ResponseCommerces {

    /** The JSON key is commerces, while the Java field is nearbyPlaces. */
    @SerializedName("commerces")
    @Expose
    private ArrayList<Commerce> nearbyPlaces = null;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Returns null, not an empty list, when the reply had no commerces key, so callers must check
     * before iterating.
     */
    public ArrayList<Commerce> getNearbyPlaces() {
        return nearbyPlaces;
    }

    public void setNearbyPlaces(ArrayList<Commerce> nearbyPlaces) {
        this.nearbyPlaces = nearbyPlaces;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
