/*
 * Response body listing reviews received as a seller: Gson reads the SellingMyReviewList array
 * into SellerReviewItem entries. Each entry holds the buyer's name and picture, the dish rating
 * and the review time, and each has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerReviewsResult {
    /**
     * Null when the key is absent, so callers check before iterating.
     */
    @SerializedName("SellingMyReviewList")
    private List<SellerReviewItem> sellingReviews;

    public List<SellerReviewItem> getSellingReviews() {
        return sellingReviews;
    }

    public static class SellerReviewItem {
        @SerializedName("BuyerFirstName")
        private String buyerFirstName;
        @SerializedName("BuyerLastName")
        private String buyerLastName;
        @SerializedName("BuyerPicture")
        private String buyerPicture;
        /**
         * Stored as an int, so the JSON value must be a whole number for Gson to read it.
         */
        @SerializedName("DishRating")
        private int dishRating;
        /**
         * Raw time string, not parsed here.
         */
        @SerializedName("CreateTime")
        private String createTime;

        public String getBuyerFirstName() {
            return buyerFirstName;
        }

        public String getBuyerLastName() {
            return buyerLastName;
        }

        public String getBuyerPicture() {
            return buyerPicture;
        }

        public int getDishRating() {
            return dishRating;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
