/*
 * Request body pairing the auth token with a string binding id and an integer binding type; unlike
 * the other request bodies here, it also exposes getters for the token and the type.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class BindingModel {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;

    /**
     * JSON keys are matched case-sensitively, so this key must be BindingID exactly.
     */
    @SerializedName("BindingID")
    private String bindingId;

    @SerializedName("BindingType")
    private int bindingType;

    public AuthTokenModel getAuthToken() {
        return authToken;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public int getBindingType() {
        return bindingType;
    }
}
