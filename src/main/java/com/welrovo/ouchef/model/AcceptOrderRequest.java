/*
 * Request body for accepting an order, turned into JSON under the annotated keys; callers fill
 * both fields through the setters before sending.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * Accept order request JSON
 *
 */
public class AcceptOrderRequest {
    /**
     * Id of the accepting user; if the setter is never called it serializes as 0.
     */
    @SerializedName("AccepterId")
    private int accepterId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setAccepterId(int accepterId) {
        this.accepterId = accepterId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
