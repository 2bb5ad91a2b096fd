/*
 * Gson body carrying an AuthTokenModel and an integer OrderId, both supplied through setters; the
 * id defaults to 0 when unset.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class OrderIdRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("OrderId")
    private int orderId;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
