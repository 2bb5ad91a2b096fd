/*
 * Request body carrying the auth token and a list of integer attachment ids.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttachIdsModel {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authToken;
    @SerializedName("AttachIds")
    private List<Integer> attachIds;

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * when the body is serialized.
     */
    public void setAttachIds(List<Integer> attachIds) {
        this.attachIds = attachIds;
    }
}
