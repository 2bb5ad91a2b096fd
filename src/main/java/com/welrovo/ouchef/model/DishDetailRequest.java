/*
 * Request body naming one dish by id along with the auth token, sent as JSON under the annotated
 * keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishDetailRequest {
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
