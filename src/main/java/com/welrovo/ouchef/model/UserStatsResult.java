/*
 * Response body with three counts for a user: dishes, reviews and friends. Each count reads as 0
 * when its key is missing.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's stats result JSON
 *
 */
public class UserStatsResult {
    /**
     * The key must be spelled DishsCount exactly as in the response, or the count stays 0.
     */
    @SerializedName("DishsCount")
    private int dishsCount;
    @SerializedName("ReviewsCount")
    private int reviewsCount;
    @SerializedName("FriendsCount")
    private int friendsCount;

    public int getDishsCount() {
        return dishsCount;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }
}
