/*
 * Read-only Gson model of delivery options: delivery range, fee, order notice and two
 * payment-method flags. It exposes the fee as a double that is never null.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DeliverySettings {
    @SerializedName("DeliveryWithin")
    private int deliveryWithin;
    @SerializedName("DeliveryFee")
    private Number deliveryFee;
    @SerializedName("OrderNotice")
    private int orderNotice;
    @SerializedName("PaypalPay")
    private boolean paypalPay;
    @SerializedName("CashPay")
    private boolean cashPay;

    public int getDeliveryWithin() {
        return deliveryWithin;
    }

    /**
     * deliveryFee is null when the DeliveryFee key is absent or null in the JSON, and 0 is
     * returned then. Otherwise the parsed number is widened, so a parsed 4.5 returns 4.5.
     */
    public double getDeliveryFee() {
        if (deliveryFee == null) return 0;
        return deliveryFee.doubleValue();
    }

    public int getOrderNotice() {
        return orderNotice;
    }

    public boolean getPaypalPay() {
        return paypalPay;
    }

    public boolean getCashPay() {
        return cashPay;
    }

}
