/*
 * Write-only Gson body that pairs the auth token with one search keyword. A null keyword is
 * omitted under Gson's default settings.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class SearchChefRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("SearchKeyword")
    private String searchKeyword;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
