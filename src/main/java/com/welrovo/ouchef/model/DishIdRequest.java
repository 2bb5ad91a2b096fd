/*
 * Pairs the AuthTokenModel key with a DishId key; both are write-only, set through setters and
 * read by Gson reflection.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdRequest {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("DishId")
    private int dishId;

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
