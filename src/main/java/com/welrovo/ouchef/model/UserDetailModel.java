/*
 * Response holder for a user's names, profile text, picture, integer rating, an IsFriend flag and
 * a DishModels list of DishListingModel items. It repeats ChefProfileModel's keys and adds the
 * friend flag; isFriend reads false and the list null when the JSON omits them.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetailModel {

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
    @SerializedName("IsFriend")
    private boolean isFriend;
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

    public boolean isFriend() {
        return isFriend;
    }

    public List<DishListingModel> getDishModels() {
        return dishModels;
    }
}
