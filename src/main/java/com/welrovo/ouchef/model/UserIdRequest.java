/*
 * Request body naming one user by id along with the auth token, sent as JSON under the annotated
 * keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The request containing a user id
 *
 */
public class UserIdRequest {
    /**
     * Sent as 0 when the setter is never called.
     */
    @SerializedName("UserId")
    private int userId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
