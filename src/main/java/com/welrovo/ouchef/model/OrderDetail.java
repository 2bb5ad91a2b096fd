/*
 * Full detail of one order as read from JSON. It holds the dish title and picture, the ids of the
 * chef, user, dish and order, quantity and money amounts, contact and delivery data, location,
 * status codes and timestamps. Amounts and coordinates are held as Number, so any JSON numeric
 * form is kept without fixing a Java type. Only some fields have getters, and toString prints the
 * rest. Codes such as delivery type, order status and payment stay raw ints, and times stay raw
 * strings.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * Order Detail JSON
 *
 */
public class OrderDetail {
    @SerializedName("DishTitle")
    private String dishTitle;
    @SerializedName("DishTitlePicture")
    private String dishTitlePicture;
    @SerializedName("ChefId")
    private int chefId;
    @SerializedName("Rating")
    private int rating;
    /**
     * The JSON key Id is stored as orderId; it has no getter and shows up only in toString.
     */
    @SerializedName("Id")
    private int orderId;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("DishId")
    private int dishId;
    @SerializedName("Quantity")
    private int quantity;
    /**
     * Held as Number with no getter; it is read only through toString, where it prints null when
     * absent.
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
    /**
     * Raw numeric code, returned exactly as received.
     */
    @SerializedName("DeliveryType")
    private int deliveryType;
    @SerializedName("ArrivalTime")
    private String arrivalTime;
    @SerializedName("OrderTime")
    private String orderTime;
    /**
     * Latitude and longitude are held as Number with no getters, so they appear only in toString.
     */
    @SerializedName("Latitude")
    private Number latitude;
    @SerializedName("Longitude")
    private Number longitude;
    /**
     * Raw int code; OrderStatus.getValueMap() maps 0 through 5 to Unknown, Created, Accepted,
     * Finished, Canceled and Refunded.
     */
    @SerializedName("OrderStatus")
    private int orderStatus;
    /**
     * Raw int code with no getter; PaymentMethod.getValueMap() maps 0 to Paypal and 1 to Cash.
     */
    @SerializedName("Payment")
    private int payment;
    @SerializedName("TransactionId")
    private String transactionId;
    @SerializedName("LastUpdate")
    private String lastUpdate;

    public String getDishTitle() {
        return dishTitle;
    }

    public String getDishTitlePicture() {
        return dishTitlePicture;
    }

    public int getChefId() {
        return chefId;
    }

    public int getRating() {
        return rating;
    }

    public int getUserId() {
        return userId;
    }

    public int getDishId() {
        return dishId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Converts the stored Number to a double and returns 0 when the JSON had no TotalPrice. For
     * example, TotalPrice 12.5 gives 12.5, an absent key gives 0.0, and a JSON null gives 0.0.
     */
    public double getTotalPrice() {
        if (totalPrice == null)
            return 0;
        return totalPrice.doubleValue();
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Prints each field under its JSON key name, with string values in single quotes; a null
     * string or Number prints as null, and a missing int prints as 0.
     */
    @Override
    public String toString() {
        return "OrderDetailModel{" +
                "DishTitle='" + dishTitle + '\'' +
                ", DishTitlePicture='" + dishTitlePicture + '\'' +
                ", Rating=" + rating +
                ", Id=" + orderId +
                ", UserId=" + userId +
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
                ", OrderTime='" + orderTime + '\'' +
                ", Latitude=" + latitude +
                ", Longitude=" + longitude +
                ", OrderStatus=" + orderStatus +
                ", Payment=" + payment +
                ", TransactionId='" + transactionId + '\'' +
                ", LastUpdate='" + lastUpdate + '\'' +
                '}';
    }
}
