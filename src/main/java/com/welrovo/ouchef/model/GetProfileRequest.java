/*
 * Request body carrying only the auth token, set through the setter before sending.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class GetProfileRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
