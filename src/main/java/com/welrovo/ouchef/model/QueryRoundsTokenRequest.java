/*
 * Holds the same AuthTokenModel and QueryRounds pair as QueryRoundsRequest; the token stays null
 * until setAuthTokenModel is called.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class QueryRoundsTokenRequest {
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
