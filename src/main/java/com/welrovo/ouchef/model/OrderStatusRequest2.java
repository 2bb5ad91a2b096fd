/*
 * Write-only Gson body that sends an auth token, an order id and a new order status code. Both
 * ints are sent as 0 if they are not set.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class OrderStatusRequest2 {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("OrderId")
    private int orderId;
    @SerializedName("OrderStatus")
    private int orderStatus;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
