/*
 * Request body pairing one dish id with a list of user ids plus the auth token, sent as JSON under
 * the annotated keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishUsersRequest {
    @SerializedName("DishId")
    private int dishId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    /**
     * Serialized as a JSON array of numbers; with a default Gson a null list is left out of the
     * JSON.
     */
    @SerializedName("UserIdList")
    private List<Integer> userIds;

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
