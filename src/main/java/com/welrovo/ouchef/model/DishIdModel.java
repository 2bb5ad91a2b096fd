/*
 * Read-only Gson model holding a single dish id; it is 0 if the DishId key is missing.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdModel {
    @SerializedName("DishId")
    private int dishId;

    public int getDishId() {
        return dishId;
    }
}
