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

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Double getPrice() {
        return price == null ? 0.0 : price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCommerce() {
        return commerce;
    }

    public void setCommerce(String commerce) {
        this.commerce = commerce;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Integer getQty() {
        return qty == null ? 0 : qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
