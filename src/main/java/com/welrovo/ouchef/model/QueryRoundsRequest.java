/*
 * Request body of two keys, AuthTokenModel and QueryRounds, filled through setters and written
 * from the private fields.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class QueryRoundsRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("QueryRounds")
    private int queryRounds;

    public void setQueryRounds(int queryRounds) {
        this.queryRounds = queryRounds;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }
}
