/*
 * Gson wrapper for a list of dish summaries read from SearchDishResultList. The getter returns
 * null when that key is absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishSearchResult {
    @SerializedName("SearchDishResultList")
    private List<DishSummary> dishResultList;

    public List<DishSummary> getDishResultList() {
        return dishResultList;
    }
}
