/*
 * Gson response holding a chef's first and last name, profile text, picture value and integer
 * rating, plus a DishModels array mapped to DishListingModel items. Every member is a read-only
 * getter, and fields stay null, or 0 for the rating, when the JSON lacks them.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefProfileModel {

    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Profile")
    private String profile;
    @SerializedName("Picture")
    private String picture;
    @SerializedName("UserRating")
    private int userRating;
    @SerializedName("DishModels")
    private List<DishListingModel> dishModels;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfile() {
        return profile;
    }

    public String getPicture() {
        return picture;
    }

    public int getUserRating() {
        return userRating;
    }

    public List<DishListingModel> getDishModels() {
        return dishModels;
    }
}
