/*
 * Request body with the auth token and a dish id, sent under the key DishID with a capital ID,
 * unlike DishActionRequestModel.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishRequestModel {
    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;


    @SerializedName("DishID")
    private int dishId;

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
