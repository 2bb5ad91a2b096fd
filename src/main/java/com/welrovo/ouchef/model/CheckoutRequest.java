/*
 * Request body combining the auth token with a delivery fee, two integer settings and two
 * payment-method flags, all set through setters.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class CheckoutRequest {

    /**
     * Null until setDeliveryFee runs, which boxes the double.
     */
    @SerializedName("DeliveryFee")
    private Number deliveryFee;

    @SerializedName("DeliveryWithin")
    private int deliveryWithin;

    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;

    /**
     * The two flags are independent booleans that default to false; nothing here stops them from
     * both being true or both being false.
     */
    @SerializedName("PaypalPay")
    private boolean paypalPay;

    @SerializedName("OrderNotice")
    private int orderNotice;


    @SerializedName("CashPay")
    private boolean cashPay;

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryWithin(int deliveryWithin) {
        this.deliveryWithin = deliveryWithin;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setPaypalPay(boolean paypalPay) {
        this.paypalPay = paypalPay;
    }

    public void setOrderNotice(int orderNotice) {
        this.orderNotice = orderNotice;
    }

    public void setCashPay(boolean cashPay) {
        this.cashPay = cashPay;
    }
}
