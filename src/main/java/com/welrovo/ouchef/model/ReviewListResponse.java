/*
 * Response holder for the BuyingMyReviewList array, where each ReviewItem gives a chef's first and
 * last name, picture value, an integer buyer rating and a creation time kept as a raw string. Gson
 * sets every field and getters read them; nothing here parses the time or checks the rating range.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewListResponse {

    @SerializedName("BuyingMyReviewList")
    private List<ReviewItem> buyingMyReviewList;

    public List<ReviewItem> getBuyingMyReviewList() {
        return buyingMyReviewList;
    }

    public static class ReviewItem {
        @SerializedName("ChefFirstName")
        private String chefFirstName;
        @SerializedName("ChefLastName")
        private String chefLastName;
        @SerializedName("ChefPicture")
        private String chefPicture;
        @SerializedName("BuyerRating")
        private int buyerRating;
        @SerializedName("CreateTime")
        private String createTime;

        public String getChefFirstName() {
            return chefFirstName;
        }

        public String getChefLastName() {
            return chefLastName;
        }

        public String getChefPicture() {
            return chefPicture;
        }

        public int getBuyerRating() {
            return buyerRating;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
