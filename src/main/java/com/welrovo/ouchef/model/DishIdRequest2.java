/*
 * Request body with a dish id and auth token; it serializes to the same JSON keys as
 * DishDetailRequest.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdRequest2 {
    /**
     * Sent as 0 when the setter is never called.
     */
    @SerializedName("DishId")
    private int dishId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;


    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
