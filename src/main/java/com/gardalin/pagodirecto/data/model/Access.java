package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A barrier (or entry beacon) of a building. type is "entry" or "exit"; macType is "arduin" for a
 * BLE barrier, whose mac is its Bluetooth address, or "beacon", whose mac is the id given by
 * BeaconUtil.getIdFromUnknownBeacon. The getters never return null, since every field is bound
 * into the accesses table.
 */
public class Access {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mac")
    @Expose
    private String mac;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("mac_type")
    @Expose
    private String macType = "arduin";

    @SerializedName("building")
    @Expose
    private String buildingId;

    public String getId() {
        return id == null ? "" : id;
    }

    public Access withId(String id) {
        this.id = id;
        return this;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public Access withCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public Access withName(String name) {
        this.name = name;
        return this;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public Access withMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public Access withType(String type) {
        this.type = type;
        return this;
    }

    public String getMacType() {
        return macType == null ? "arduin" : macType;
    }

    public Access withMacType(String macType) {
        this.macType = macType;
        return this;
    }

    public Access withBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }
}
