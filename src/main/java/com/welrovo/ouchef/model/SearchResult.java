/*
 * Gson model of a combined search response that holds a dish list and a user list. Each getter
 * returns null when its key is missing from the JSON.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {
    @SerializedName("SearchDishResultList")
    private List<DishSummary> dishResultList;
    @SerializedName("SearchUserResultList")
    private List<UserSummary> userResultList;

    public List<DishSummary> getDishResultList() {
        return dishResultList;
    }

    public List<UserSummary> getUserResultList() {
        return userResultList;
    }
}
