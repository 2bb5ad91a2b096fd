/*
 * Request body naming one special request by id along with the auth token, sent as JSON under the
 * annotated keys.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The request containing a special request id
 *
 */
public class SpecialRequestBody {
    /**
     * Sent as 0 when the setter is never called.
     */
    @SerializedName("SpecialRequestId")
    private int specialRequestId;
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public void setSpecialRequestId(int specialRequestId) {
        this.specialRequestId = specialRequestId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
