package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.util.BeaconUtil;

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

    public void setId(String id) {
        this.id = id;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Never null: a commerce sent without beacons has an empty list.
     */
    public ArrayList<Beacon> getBeacons() {
        if (beacons == null) beacons = new ArrayList<>();
        return beacons;
    }

    public void setBeacons(ArrayList<Beacon> beacons) {
        this.beacons = beacons;
    }

    public Boolean getCreated() {
        return created != null && created;
    }

    public void setCreated(Boolean created) {
        this.created = created;
    }

    public Boolean getFavorite() {
        return favorite != null && favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Sets the distance in metres (two decimals) measured from a ranged beacon on this commerce's
     * beacon with the same id, or on its first beacon when no id matches.
     */
    public void setBeaconDistance(org.altbeacon.beacon.Beacon rangedBeacon) {
        if (rangedBeacon == null || getBeacons().isEmpty()) return;
        double distance = Math.round(rangedBeacon.getDistance() * 100) / 100.0;
        String rangedId = BeaconUtil.getIdFromUnknownBeacon(rangedBeacon);
        Beacon target = getBeacons().get(0);
        if (rangedId != null) {
            for (Beacon beacon : getBeacons()) {
                if (beacon != null && rangedId.equalsIgnoreCase(beacon.getUuid())) {
                    target = beacon;
                    break;
                }
            }
        }
        if (target != null) target.setDistance(distance);
    }
}
