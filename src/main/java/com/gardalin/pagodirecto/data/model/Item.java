/*
 * Holds one order line as Gson reads it and carries it through a Parcel; a missing price reads as
 * 0.0.
 */
package com.gardalin.pagodirecto.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an order; Parcelable so it travels inside its Order.
 */
public class Item implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private Double price;

    public Item() {
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price == null ? 0.0 : price;
    }

    //PARCELABLE
    protected Item(Parcel in) {
        // Reads the fields in the order writeToParcel writes them; changing either side alone
        // misaligns every later value.
        name = in.readString();
        price = in.readByte() != 0 ? in.readDouble() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // writeDouble cannot store null, so a flag byte of 1 or 0 goes first and the price follows
        // only when present. A null price therefore comes back null.
        dest.writeByte((byte) (price != null ? 1 : 0));
        if (price != null) dest.writeDouble(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
