package com.gardalin.pagodirecto.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A pending order of the user at a commerce: its items and total. Parcelable so it can be handed
 * to the payment summary; the commerce is parcelled as its JSON.
 */
public class Order implements Parcelable {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("commerce")
    @Expose
    private Commerce commerce;

    @SerializedName("items")
    @Expose
    private ArrayList<Item> items = new ArrayList<>();

    @SerializedName("total")
    @Expose
    private Double total;

    public Order() {
    }

    public Commerce getCommerce() {
        return commerce;
    }

    /**
     * Never null: an order sent without items has an empty list.
     */
    public ArrayList<Item> getItems() {
        if (items == null) items = new ArrayList<>();
        return items;
    }

    public Double getTotal() {
        return total == null ? 0.0 : total;
    }

    //PARCELABLE
    protected Order(Parcel in) {
        id = in.readString();
        String commerceJson = in.readString();
        commerce = commerceJson == null ? null : new Gson().fromJson(commerceJson, Commerce.class);
        items = in.createTypedArrayList(Item.CREATOR);
        total = in.readByte() != 0 ? in.readDouble() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(commerce == null ? null : new Gson().toJson(commerce));
        dest.writeTypedList(items);
        dest.writeByte((byte) (total != null ? 1 : 0));
        if (total != null) dest.writeDouble(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
