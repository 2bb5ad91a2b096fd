/*
 * Gson-mapped body describing a dish listing: the caller fills its fields through setters, and
 * each annotation gives the JSON key that field maps to. A few getters read back the category,
 * type, serves-with, title, description, price, quantity, dates, pickup time and address. toString
 * renders every field except tags as one string.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AddDishModel {

    /**
     * The token model is created up front, so unless setAuthTokenModel replaces it, the body
     * carries a default-constructed instance rather than null.
     */
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel = new AuthTokenModel();
    @SerializedName("DishCategoryId")
    private int dishCategoryId;
    @SerializedName("SelectTypeId")
    private int selectTypeId;
    @SerializedName("ServesWithId")
    private int servesWithId;
    /**
     * Text fields start as empty strings, so an unset title, description, dates, pickup time or
     * address reads back as "" rather than null.
     */
    @SerializedName("Title")
    private String title = "";
    /**
     * Tags has no default and stays null until setTags runs.
     */
    @SerializedName("Tags")
    private String tags;
    @SerializedName("Description")
    private String description = "";
    /**
     * Price and delivery fee are typed Number so any numeric box can be stored; they stay null
     * until their setters run.
     */
    @SerializedName("Price")
    private Number price;
    @SerializedName("TotalQuantity")
    private int totalQuantity;
    @SerializedName("RemainingQuantity")
    private int remainingQuantity;
    @SerializedName("AvailableDates")
    private String availableDates = "";
    @SerializedName("PickupTime")
    private String pickupTime = "";
    @SerializedName("PickupAddress")
    private String pickupAddress = "";
    /**
     * Coordinates are held as Number but only set from a double, which autoboxes to Double.
     */
    @SerializedName("Latitude")
    private Number latitude;
    @SerializedName("Longitude")
    private Number longitude;
    @SerializedName("DeliveryFee")
    private Number deliveryFee;

    public int getDishCategoryId() {
        return dishCategoryId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDishCategoryId(int dishCategoryId) {
        this.dishCategoryId = dishCategoryId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectTypeId() {
        return selectTypeId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSelectTypeId(int selectTypeId) {
        this.selectTypeId = selectTypeId;
    }

    public void setDeliveryFee(Number deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getServesWithId() {
        return servesWithId;
    }

    public void setServesWithId(int servesWithId) {
        this.servesWithId = servesWithId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setAvailableDates(String availableDates) {
        this.availableDates = availableDates;
    }

    public String getDescription() {
        return description;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * Returns the stored Number as is, null if setPrice was never called.
     */
    public Number getPrice() {
        return price;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getAvailableDates() {
        return availableDates;
    }

    public String getPickupTime() {
        return pickupTime;
    }


    /**
     * Labels the coordinates Latitude and Longitude while the other fields use lower-case names,
     * and leaves tags out of the output.
     */
    @Override
    public String toString() {
        return "AddDishModel{" +
                "authTokenModel=" + authTokenModel +
                ", dishCategoryId=" + dishCategoryId +
                ", selectTypeId=" + selectTypeId +
                ", servesWithId=" + servesWithId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", totalQuantity=" + totalQuantity +
                ", remainingQuantity=" + remainingQuantity +
                ", availableDates='" + availableDates + '\'' +
                ", pickupTime='" + pickupTime + '\'' +
                ", pickupAddress='" + pickupAddress + '\'' +
                ", Latitude=" + latitude +
                ", Longitude=" + longitude +
                ", deliveryFee=" + deliveryFee +
                '}';
    }
}
