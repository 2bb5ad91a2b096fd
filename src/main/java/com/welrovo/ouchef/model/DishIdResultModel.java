/*
 * Same shape as DishIdResponseModel: one dish id read from JSON, 0 when missing.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdResultModel {

    @SerializedName("DishId")
    private int dishId;

    public int getDishId() {
        return dishId;
    }
}
