/*
 * Read-only Gson model of one dish in a result list: id, title, price, title picture, rating and
 * the chef's first and last names. The price is exposed as a double, and the other getters return
 * the parsed values unchanged.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishSummary {
    @SerializedName("DishId")
    private int dishId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Price")
    private Number price;
    @SerializedName("TitlePicture")
    private String titlePicture;
    @SerializedName("DishRating")
    private int dishRating;
    @SerializedName("ChefFirstName")
    private String chefFirstName;
    @SerializedName("ChefLastName")
    private String chefLastName;

    public int getDishId() {
        return dishId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * price is null when the Price key is absent or null, and 0 is returned in that case.
     * Otherwise the parsed number is widened to double, so 12 becomes 12.0.
     */
    public double getPrice() {
        if (price == null) return 0;
        return price.doubleValue();
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    /**
     * The rating is an int, so a fractional rating in the JSON can't be held here.
     */
    public int getDishRating() {
        return dishRating;
    }

    public String getChefFirstName() {
        return chefFirstName;
    }

    public String getChefLastName() {
        return chefLastName;
    }
}
