/*
 * Gson body with the same two keys as DishIdRequest, AuthTokenModel and DishId; the dish id
 * defaults to 0 when its setter is not called.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdTokenRequest {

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
