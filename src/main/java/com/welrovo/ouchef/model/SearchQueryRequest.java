/*
 * Write-only Gson body that sends a search keyword, a round counter and the auth token. The
 * counter is an int, so it is sent as 0 if never set.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class SearchQueryRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("SearchKeyword")
    private String searchKeyword;
    /**
     * This value is copied into the JSON exactly as given; nothing here increments or checks it.
     */
    @SerializedName("QueryRounds")
    private int queryRounds;

    public void setQueryRounds(int queryRounds) {
        this.queryRounds = queryRounds;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
