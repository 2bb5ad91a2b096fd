/*
 * Write-only Gson request body for a chef review. It carries the auth token, order id, a chef-wide
 * overall score, four per-dish scores (presentation, freshness, taste, price), a separate overall
 * score, a comment and a notification id. Every score is a plain int, so none can be null.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ChefReviewRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("OrderId")
    private int orderId;

    /**
     * chefOverall and overall are separate fields, sent as ChefOverall and Overall. Setting one
     * does not fill the other, and either one left unset is sent as 0.
     */
    @SerializedName("ChefOverall")
    private int chefOverall;
    @SerializedName("Presentation")
    private int presentation;
    @SerializedName("Freshness")
    private int freshness;
    @SerializedName("Taste")
    private int taste;
    @SerializedName("Price")
    private int price;
    @SerializedName("Overall")
    private int overall;
    @SerializedName("Comment")
    private String comment;

    /**
     * Stays 0 unless setPushNotifId is called, and it is sent even then, because primitives are
     * always serialized.
     */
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

    public void setChefOverall(int chefOverall) {
        this.chefOverall = chefOverall;
    }

    public void setPresentation(int presentation) {
        this.presentation = presentation;
    }

    public void setFreshness(int freshness) {
        this.freshness = freshness;
    }

    public void setTaste(int taste) {
        this.taste = taste;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setPushNotifId(int pushNotifId) {
        this.pushNotifId = pushNotifId;
    }
}
