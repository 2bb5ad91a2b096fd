/*
 * Request body holding an AuthTokenModel and an integer DishId; an unset dish id goes out as 0,
 * and the token stays null until set.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdAuthRequest {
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
