/*
 * Maps a product JSON object onto fields by its SerializedName keys, or is filled by hand through
 * the full constructor. Only price and qty are guarded: they read as 0.0 and 0 when missing. Every
 * other getter returns the received value, null included.
 */
package com.gardalin.pagodirecto.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of a commerce. price is the unit price; qty is only set on the cart's copies.
 */
public class Product {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("photo_url")
    @Expose
    private String photoUrl;

    @SerializedName("price")
    @Expose
    private Double price;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("commerce")
    @Expose
    private String commerce;

    @SerializedName("rating")
    @Expose
    private Double rating;

    @SerializedName("qty")
    @Expose
    private Integer qty;

    @SerializedName("__v")
    @Expose
    private Integer v;

    @SerializedName("status")
    @Expose
    private String status;

    public Product() {
    }

    /**
     * Assigns the twelve arguments to the fields in declaration order with no checks, so a null
     * price or qty is kept and only hidden by the getters.
     */
    public Product(String id, String updatedAt, String createdAt, String name, String photoUrl, Double price,
                   String description, String commerce, Double rating, Integer qty, Integer v, String status) {
        this.id = id;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.name = name;
        this.photoUrl = photoUrl;
        this.price = price;
        this.description = description;
        this.commerce = commerce;
        this.rating = rating;
        this.qty = qty;
        this.v = v;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * A product sent without a price reads 0.0, so totals built from it do not fail on unboxing.
     */
    public Double getPrice() {
        return price == null ? 0.0 : price;
    }

    public String getDescription() {
        return description;
    }

    public String getCommerce() {
        return commerce;
    }

    public Double getRating() {
        return rating;
    }

    /**
     * Returning 0 for an unset qty keeps callers that unbox the result from throwing.
     */
    public Integer getQty() {
        return qty == null ? 0 : qty;
    }

    /**
     * Null is accepted and reads back as 0.
     */
    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getV() {
        return v;
    }

    public String getStatus() {
        return status;
    }
}
