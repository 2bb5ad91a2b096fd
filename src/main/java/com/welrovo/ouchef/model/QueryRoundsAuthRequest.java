/*
 * Pairs an AuthTokenModel with a QueryRounds integer; setters fill both, and an unset round count
 * goes into the JSON as 0.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class QueryRoundsAuthRequest {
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
