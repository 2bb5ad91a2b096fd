/*
 * Response holder exposing the ChefDishModels array as a DishModel list, null when the key is
 * absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefDishPageModel {

    @SerializedName("ChefDishModels")
    private List<DishModel> chefDishModels;

    public List<DishModel> getChefDishModels() {
        return chefDishModels;
    }
}
