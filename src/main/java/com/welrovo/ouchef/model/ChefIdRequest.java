/*
 * Request body pairing an AuthTokenModel with a ChefId; the int chef id goes out as 0 if setChefId
 * is never called.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ChefIdRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("ChefId")
    private int chefId;

    public void setChefId(int chefId) {
        this.chefId = chefId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
