package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A beacon placed in a commerce. uuid is in the form BeaconUtil.getIdFromUnknownBeacon gives;
 * distance, in metres, is 0 until the beacon has been ranged.
 */
public class Beacon {

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("distance")
    @Expose
    private Double distance = 0.0;

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public Double getDistance() {
        return distance == null ? 0.0 : distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
