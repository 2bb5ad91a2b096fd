/*
 * Request body asking for orders: an order state code, a QueryRounds count and the auth token,
 * sent as JSON under the annotated keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The request for getting orders
 *
 */
public class OrderQueryRequest {
    /**
     * Sent as the raw int given; 0 when never set.
     */
    @SerializedName("OrderState")
    private int orderState;
    /**
     * Passed through unchanged; 0 when never set.
     */
    @SerializedName("QueryRounds")
    private int queryRounds;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setQueryRounds(int queryRounds) {
        this.queryRounds = queryRounds;
    }
}
