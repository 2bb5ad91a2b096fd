/*
 * Read-only Gson model of one user in a result list: the user id, first and last names, profile
 * text, picture and rating, returned exactly as parsed.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class UserSummary {
    @SerializedName("UserId")
    private int userId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Profile")
    private String profile;
    @SerializedName("Picture")
    private String picture;
    /**
     * The rating is an int, so it reads as 0 when the key is missing and can't hold a fractional
     * rating.
     */
    @SerializedName("Rating")
    private int rating;

    public int getUserId() {
        return userId;
    }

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

    public int getRating() {
        return rating;
    }
}
