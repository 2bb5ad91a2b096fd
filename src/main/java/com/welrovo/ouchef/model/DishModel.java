/*
 * Read-only dish record plus first name, last name and user status, filled from JSON because it
 * has no setters. Int fields default to 0 and String fields to null when a key is missing; price
 * is kept as a Number and turned into a double by getPrice.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DishModel {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("Title")
    private String title;

    @SerializedName("TitlePicture")
    private String titlePicture;

    @SerializedName("Description")
    private String description;

    /**
     * A Number lets a missing price stay null; getPrice then reports 0 instead of throwing.
     */
    @SerializedName("Price")
    private Number price;

    @SerializedName("DishRating")
    private int dishRating;

    @SerializedName("DishStatus")
    private int dishStatus;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("UserStatus")
    private int userStatus;


    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For example, a JSON Price of 7.5 gives 7.5, and no Price gives 0.
     */
    public double getPrice() {
        if (price == null) {
            return 0;
        }
        return price.doubleValue();
    }

    public int getDishRating() {
        return dishRating;
    }

    public int getDishStatus() {
        return dishStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
