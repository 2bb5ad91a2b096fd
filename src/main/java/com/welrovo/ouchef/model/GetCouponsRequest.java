/*
 * Request body carrying only the auth token, nested in the JSON under the AuthTokenModel key.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * Get Coupons Request
 *
 */
public class GetCouponsRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;
    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
