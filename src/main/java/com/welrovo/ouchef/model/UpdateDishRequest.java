/*
 * Gson request body with a dish's editable attributes, together with the auth token and the dish
 * id. Callers fill it through setters, and three getters read back the category, select-type and
 * serves-with ids. The coordinates and delivery fee take doubles that are boxed into Number
 * fields, while the price takes a Number directly. toString gives a one-line dump.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class UpdateDishRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("DishId")
    private int dishId;
    @SerializedName("DishCategoryId")
    private int dishCategoryId;
    @SerializedName("SelectTypeId")
    private int selectTypeId;
    @SerializedName("ServesWithId")
    private int servesWithId;

    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Tags")
    private String tags;
    @SerializedName("Price")
    private Number price;
    /**
     * Sent under the key IsEditQuantity. It is false unless setEditQuantity(true) is called, and
     * it is sent together with both quantity counts whatever its value.
     */
    @SerializedName("IsEditQuantity")
    private boolean editQuantity;
    /**
     * Both quantities are plain ints, so any count the caller does not set is sent as 0.
     */
    @SerializedName("TotalQuantity")
    private int totalQuantity;
    @SerializedName("RemainingQuantity")
    private int remainingQuantity;
    /**
     * The available dates, pickup time and pickup address are free strings sent exactly as set;
     * nothing here parses them.
     */
    @SerializedName("AvailableDates")
    private String availableDates;
    @SerializedName("PickupTime")
    private String pickupTime;
    @SerializedName("PickupAddress")
    private String pickupAddress;
    /**
     * The latitude and longitude stay null until set, so under Gson's defaults they are left out
     * rather than sent as 0.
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

    /**
     * This setter takes a Number rather than a double, so any numeric type can be passed, and
     * passing null clears an earlier price.
     */
    public void setPrice(Number price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEditQuantity(boolean editQuantity) {
        this.editQuantity = editQuantity;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public int getSelectTypeId() {
        return selectTypeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDishCategoryId(int dishCategoryId) {
        this.dishCategoryId = dishCategoryId;
    }

    public int getServesWithId() {
        return servesWithId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * The double is boxed into a Double, so 3.5 is stored as Double 3.5, serialized as 3.5 and
     * printed as 3.5 by toString.
     */
    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setSelectTypeId(int selectTypeId) {
        this.selectTypeId = selectTypeId;
    }

    public void setAvailableDates(String availableDates) {
        this.availableDates = availableDates;
    }

    public void setServesWithId(int servesWithId) {
        this.servesWithId = servesWithId;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    /**
     * The token is printed through AuthTokenModel's own toString and the Number fields through
     * their toString, with an unset one showing as null. totalQuantity appears under the label
     * Quantity, and the tags, edit flag and remaining quantity are not printed.
     */
    @Override
    public String toString() {
        return "UpdateDishModel{" +
                "AuthTokenModel=" + authTokenModel +
                ", DishID=" + dishId +
                ", DishCategoryId=" + dishCategoryId +
                ", SelectTypeId=" + selectTypeId +
                ", ServesWithId=" + servesWithId +
                ", Title='" + title + '\'' +
                ", Description='" + description + '\'' +
                ", Price=" + price +
                ", Quantity=" + totalQuantity +
                ", AvailableDates='" + availableDates + '\'' +
                ", PickupTime='" + pickupTime + '\'' +
                ", PickupAddress='" + pickupAddress + '\'' +
                ", Latitude=" + latitude +
                ", Longitude=" + longitude +
                ", DeliveryFee=" + deliveryFee +
                '}';
    }
}
