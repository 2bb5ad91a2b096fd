/*
 * Request body for placing an order: callers fill it through the setters, and its fields are
 * written to JSON under the serialized names, with the auth token nested as its own object. Int
 * fields that are never set go out as 0, while the Number and String fields stay null until set.
 * getTotalPrice lets the caller read back the total it stored, and toString prints every field for
 * logging.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AddOrderModel {

    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;

    @SerializedName("ChefId")
    private int chefId;

    @SerializedName("DishId")
    private int dishId;

    /**
     * Quantity is not checked here, so zero or negative values are sent as given.
     */
    @SerializedName("Quantity")
    private int quantity;

    /**
     * Held as a Number so it can stay null until set; the double setter stores a boxed Double.
     */
    @SerializedName("DeliveryFee")
    private Number deliveryFee;

    @SerializedName("TotalPrice")
    private Number totalPrice;

    @SerializedName("ContactName")
    private String contactName;

    @SerializedName("ContactAddress")
    private String contactAddress;

    @SerializedName("ContactNumber")
    private String contactNumber;

    @SerializedName("OrderRemark")
    private String orderRemark;

    @SerializedName("DeliveryType")
    private int deliveryType;

    @SerializedName("ArrivalTime")
    private String arrivalTime;


    /**
     * Latitude and longitude use the same Number pattern and are both null until their setters
     * run.
     */
    @SerializedName("Latitude")
    private Number latitude;

    @SerializedName("Longitude")
    private Number longitude;

    /**
     * Payment is an int code chosen by the caller; like the other int fields, it has no range
     * check in this class.
     */
    @SerializedName("Payment")
    private int payment;


    @SerializedName("TransactionId")
    private String transactionId;

    /**
     * Unboxes the stored total and returns 0 when none was set, so callers never unbox a null;
     * after setTotalPrice(12.5) it returns 12.5.
     */
    public double getTotalPrice() {
        if (totalPrice == null) {
            return 0;
        }
        return totalPrice.doubleValue();
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setChefId(int chefId) {
        this.chefId = chefId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    /**
     * Prints all fields, with the token going through AuthTokenModel.toString, which includes the
     * token string itself.
     */
    @Override
    public String toString() {
        return "AddOrderModel{" +
                "AuthTokenModel=" + authToken +
                ", ChefId=" + chefId +
                ", DishId=" + dishId +
                ", Quantity=" + quantity +
                ", DeliveryFee=" + deliveryFee +
                ", TotalPrice=" + totalPrice +
                ", ContactName='" + contactName + '\'' +
                ", ContactAddress='" + contactAddress + '\'' +
                ", ContactNumber='" + contactNumber + '\'' +
                ", OrderRemark='" + orderRemark + '\'' +
                ", DeliveryType=" + deliveryType +
                ", ArrivalTime='" + arrivalTime + '\'' +
                ", Latitude=" + latitude +
                ", Longitude=" + longitude +
                ", Payment=" + payment +
                ", TransactionId='" + transactionId + '\'' +
                '}';
    }
}
