/*
 * Response holding only a dish id, filled by JSON deserialization and 0 when the key is absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishIdResponseModel {

    @SerializedName("DishId")
    private int dishId;

    public int getDishId() {
        return dishId;
    }
}
