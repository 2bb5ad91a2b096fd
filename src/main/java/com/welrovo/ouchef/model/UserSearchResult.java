/*
 * Gson wrapper for a list of user summaries read from SearchUserResultList. The getter returns
 * null when that key is absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSearchResult {
    @SerializedName("SearchUserResultList")
    private List<UserSummary> userResultList;

    public List<UserSummary> getUserResultList() {
        return userResultList;
    }
}
