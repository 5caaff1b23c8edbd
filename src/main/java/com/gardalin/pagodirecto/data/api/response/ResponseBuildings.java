/*
 * Gson target for a buildings reply: the buildings array maps to a Building list that stays null
 * when the key is absent.
 */
package com.gardalin.pagodirecto.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardalin.pagodirecto.data.model.Building;

import java.util.ArrayList;

public class ResponseBuildings {

    @SerializedName("buildings")
    @Expose
    private ArrayList<Building> buildings = null;

    @SerializedName("address")
    @Expose
    private String address;

    public ArrayList<Building> getBuildings() {
        return buildings;
    }

}
