/*
 * Request body for a support message: auth token, subject, message text, an integer quantity and a
 * request time string, all filled through setters.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class SupportMessageModel {
    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Quantity")
    private int quantity;

    @SerializedName("Message")
    private String message;

    /**
     * Kept as a plain string; this class imposes no date format, so the caller chooses how the
     * time is written.
     */
    @SerializedName("RequestTime")
    private String requestTime;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
