/*
 * Gson response holder whose ChefDishModels JSON array is read into a DishModel list.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefDishListModel {

    @SerializedName("ChefDishModels")
    private List<DishModel> chefDishModels;

    public List<DishModel> getChefDishModels() {
        return chefDishModels;
    }

}
