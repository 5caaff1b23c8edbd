/*
 * Holds a parking ticket as Gson reads it, as local code assembles it through the chained
 * with-setters, and as it passes through a Parcel. Three fields, exitAt, status and buildingExit,
 * also have plain setters for changing a ticket in place. getStatusDescription turns the status
 * code into its Spanish label. Writing and reading a Parcel must keep the same field order, with a
 * flag byte marking whether building data follows.
 */
package com.gardalin.pagodirecto.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parking ticket. status goes sending (stored here, not yet on the server), ready (issued by the
 * server), paid (paid at the cashier), used (the car left) and closed (the exit reached the
 * server). Dates are ISO, e.g. 2024-01-02T03:04:05.678Z. The string getters never return null,
 * since every field is bound into the tickets table; the building travels with the ticket,
 * without its accesses.
 */
public class Ticket implements Parcelable {

    /**
     * Field defaults give a ticket created with new Ticket() the status sending, the type regular
     * and empty strings. A JSON null still overwrites them, which is why each getter checks for
     * null.
     */
    @SerializedName("_id")
    @Expose
    private String id = "";

    @SerializedName("ticket_number")
    @Expose
    private String ticketNumber = "";

    @SerializedName("enter_at")
    @Expose
    private String enterAt = "";

    @SerializedName("exit_at")
    @Expose
    private String exitAt = "";

    @SerializedName("status")
    @Expose
    private String status = "sending";

    @SerializedName("type")
    @Expose
    private String type = "regular";

    @SerializedName("building_entry")
    @Expose
    private String buildingEntry = "";

    @SerializedName("building_exit")
    @Expose
    private String buildingExit = "";

    /**
     * Has no default, so getBuilding can return null, unlike the string getters.
     */
    @SerializedName("building")
    @Expose
    private Building building;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt = "";

    public Ticket() {
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public Ticket withId(String id) {
        this.id = id;
        return this;
    }

    public String getTicketNumber() {
        return ticketNumber == null ? "" : ticketNumber;
    }

    public Ticket withTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public String getEnterAt() {
        return enterAt == null ? "" : enterAt;
    }

    public Ticket withEnterAt(String enterAt) {
        this.enterAt = enterAt;
        return this;
    }

    public String getExitAt() {
        return exitAt == null ? "" : exitAt;
    }

    /**
     * Makes the same assignment as withExitAt but does not return the ticket for chaining.
     */
    public void setExitAt(String exitAt) {
        this.exitAt = exitAt;
    }

    public Ticket withExitAt(String exitAt) {
        this.exitAt = exitAt;
        return this;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Ticket withStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * The status as the user reads it.
     */
    public String getStatusDescription() {
        // getStatus never yields null, so the string switch cannot throw. A null status reaches
        // the default branch and shows as an empty string, and any unlisted code is shown as it
        // is.
        switch (getStatus()) {
            case "sending":
                return "Enviando";
            case "ready":
                return "Por pagar";
            case "paid":
                return "Pagado";
            case "used":
                return "Usado";
            case "closed":
                return "Cerrado";
            default:
                return getStatus();
        }
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public Ticket withType(String type) {
        this.type = type;
        return this;
    }

    public String getBuildingEntry() {
        return buildingEntry == null ? "" : buildingEntry;
    }

    public Ticket withBuildingEntry(String buildingEntry) {
        this.buildingEntry = buildingEntry;
        return this;
    }

    public String getBuildingExit() {
        return buildingExit == null ? "" : buildingExit;
    }

    public void setBuildingExit(String buildingExit) {
        this.buildingExit = buildingExit;
    }

    public Ticket withBuildingExit(String buildingExit) {
        this.buildingExit = buildingExit;
        return this;
    }

    public Building getBuilding() {
        return building;
    }

    public Ticket withBuilding(Building building) {
        this.building = building;
        return this;
    }

    public String getUpdatedAt() {
        return updatedAt == null ? "" : updatedAt;
    }

    //PARCELABLE
    protected Ticket(Parcel in) {
        // Reads the nine strings in the same order writeToParcel writes them; a field moved on one
        // side only would shift every later value.
        id = in.readString();
        ticketNumber = in.readString();
        enterAt = in.readString();
        exitAt = in.readString();
        status = in.readString();
        type = in.readString();
        buildingEntry = in.readString();
        buildingExit = in.readString();
        updatedAt = in.readString();
        // A non-zero flag means six building strings follow. The rebuilt building gets only those
        // fields and keeps its empty accesses list.
        if (in.readByte() != 0) {
            building = new Building()
                    .withId(in.readString())
                    .withCode(in.readString())
                    .withName(in.readString())
                    .withAddress(in.readString())
                    .withStatus(in.readString())
                    .withUpdatedAt(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written, so a null string stays null after the round trip and the
        // getters then turn it into an empty string.
        dest.writeString(id);
        dest.writeString(ticketNumber);
        dest.writeString(enterAt);
        dest.writeString(exitAt);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(buildingEntry);
        dest.writeString(buildingExit);
        dest.writeString(updatedAt);
        // The flag byte lets the reader skip the building strings when there is no building.
        dest.writeByte((byte) (building != null ? 1 : 0));
        if (building != null) {
            // Written through the getters, so a null building field arrives as an empty string
            // rather than null.
            dest.writeString(building.getId());
            dest.writeString(building.getCode());
            dest.writeString(building.getName());
            dest.writeString(building.getAddress());
            dest.writeString(building.getStatus());
            dest.writeString(building.getUpdatedAt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
