/*
 * Write-only Gson request body for a buyer review. It carries the auth token, order id, an overall
 * score, a comment and a notification id, and there are no getters, so the values leave this
 * object only through serialization.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class BuyerReviewRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("OrderId")
    private int orderId;

    /**
     * This is an int score, so it can't be null. Left unset, it is sent as 0, and Comment is
     * dropped under Gson's default settings if it is null.
     */
    @SerializedName("BuyerOverall")
    private int buyerOverall;
    @SerializedName("Comment")
    private String comment;

    @SerializedName("PushNotifId")
    private int pushNotifId;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setBuyerOverall(int buyerOverall) {
        this.buyerOverall = buyerOverall;
    }

    public void setPushNotifId(int pushNotifId) {
        this.pushNotifId = pushNotifId;
    }
}
