/*
 * Request body carrying only the auth token; the token is fixed when the object is built, since
 * there is no setter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's get bindings request JSON
 *
 */
public class GetBindingsRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    public GetBindingsRequest(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
