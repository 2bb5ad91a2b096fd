/*
 * Request body carrying only the auth token, which the constructor sets once; it has no setter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's settings request JSON
 *
 */
public class GetSettingsRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public GetSettingsRequest(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
