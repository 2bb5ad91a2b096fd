/*
 * Response body whose DishModels array Gson reads into a list of DishListingModel entries.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishListResult {
    @SerializedName("DishModels")
    private List<DishListingModel> dishes;

    public List<DishListingModel> getDishes() {
        return dishes;
    }
}
