/*
 * Holds a building as Gson reads it or as code assembles it through the with-setters. Each
 * with-setter assigns one field and returns the same instance, so the calls can be chained, as
 * Ticket's parcel reader does. The getters replace null strings with empty ones when read and
 * leave the stored fields unchanged.
 */
package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A parking building with its accesses. The string getters never return null, since they are bound
 * into the local tables; updated_at is an ISO date such as 2024-01-02T03:04:05.678Z.
 */
public class Building {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Starts empty for each new instance, including one rebuilt from a Ticket parcel, which
     * carries no accesses.
     */
    @SerializedName("accesses")
    @Expose
    private ArrayList<Access> accesses = new ArrayList<>();

    public String getId() {
        return id == null ? "" : id;
    }

    public Building withId(String id) {
        this.id = id;
        return this;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public Building withCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public Building withName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public Building withAddress(String address) {
        this.address = address;
        return this;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public Building withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    public Building withUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Never null: a building sent without accesses has an empty list.
     */
    public ArrayList<Access> getAccesses() {
        // Gson writes null here when the key holds null, so the list is replaced once and the same
        // instance is returned afterwards. Changes made to the returned list alter this building.
        if (accesses == null) accesses = new ArrayList<>();
        return accesses;
    }
}
