/*
 * Request body whose only JSON content is the AuthTokenModel given through the setter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AuthOnlyRequest {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
