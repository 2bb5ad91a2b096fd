/*
 * Gson body wrapping just an AuthTokenModel under that same key; it stays null until set.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AuthTokenRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
