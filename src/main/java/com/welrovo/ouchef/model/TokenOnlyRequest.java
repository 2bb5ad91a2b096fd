/*
 * Request body whose single JSON key, AuthTokenModel, is filled by the one setter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class TokenOnlyRequest {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
