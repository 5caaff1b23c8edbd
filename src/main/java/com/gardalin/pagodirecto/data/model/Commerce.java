package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A commerce. created tells whether its shop is set up in the app (only those can be opened);
 * distance is the text shown in the nearby lists, e.g. "350 m"; beacons are the ones placed in
 * it, whose uuid matches BeaconUtil.getIdFromUnknownBeacon.
 */
public class Commerce {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("properties")
    @Expose
    private Properties properties;

    @SerializedName("distance")
    @Expose
    private String distance;

    @SerializedName("beacons")
    @Expose
    private ArrayList<Beacon> beacons = new ArrayList<>();

    @SerializedName("created")
    @Expose
    private Boolean created = false;

    @SerializedName("favorite")
    @Expose
    private Boolean favorite = false;

    public String getId() {
        return id;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Never null: a commerce sent without beacons has an empty list.
     */
    public ArrayList<Beacon> getBeacons() {
        if (beacons == null) beacons = new ArrayList<>();
        return beacons;
    }

    public Boolean getCreated() {
        return created != null && created;
    }

    public Boolean getFavorite() {
        return favorite != null && favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Sets the distance in metres (two decimals) measured from a ranged beacon on this commerce's
     * first beacon, the one CommerceParkingPresenter matched the ranged beacon with.
     */
    public void setBeaconDistance(org.altbeacon.beacon.Beacon rangedBeacon) {
        getBeacons().get(0).setDistance(Math.round(rangedBeacon.getDistance() * 100) / 100.0);
    }
}
