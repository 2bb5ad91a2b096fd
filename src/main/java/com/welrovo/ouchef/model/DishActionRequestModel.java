/*
 * Request body pairing the auth token with one dish id; its JSON key is DishId, unlike
 * DishRequestModel's DishID.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishActionRequestModel {

    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;


    @SerializedName("DishId")
    private int dishId;

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
