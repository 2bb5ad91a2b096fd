/*
 * Carries an AuthTokenModel plus a chef id, but here the JSON key is lower-case chefId, whereas
 * ChefIdRequest uses ChefId.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ChefIdTokenRequest {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("chefId")
    private int chefId;

    public void setChefId(int chefId) {
        this.chefId = chefId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
