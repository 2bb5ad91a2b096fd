/*
 * Response body listing a user's purchases: Gson reads the UserBuyingList array into
 * UserBuyingItem entries. Each entry gives the order id and quantity, total price, delivery type,
 * arrival time, dish title and picture, chef name and the dish's overall rating. Every field is
 * read from the JSON and has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * User buying list result JSON
 *
 */
public class UserBuyingsResult {
    /**
     * Null when the key is absent, so callers check before iterating.
     */
    @SerializedName("UserBuyingList")
    private List<UserBuyingItem> userBuyings;

    public List<UserBuyingItem> getUserBuyings() {
        return userBuyings;
    }

    public static class UserBuyingItem {
        @SerializedName("OrderId")
        private int orderId;
        @SerializedName("OrderQuantity")
        private int orderQuantity;
        /**
         * Held as Number so the JSON numeric form is kept; getTotalPrice turns it into a double.
         */
        @SerializedName("TotalPrice")
        private Number totalPrice;
        /**
         * Raw numeric code, returned exactly as received.
         */
        @SerializedName("DeliveryType")
        private int deliveryType;
        /**
         * Raw string, not parsed here.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("DishTitle")
        private String dishTitle;
        @SerializedName("DishTitlePicture")
        private String dishTitlePicture;
        @SerializedName("ChefFirstName")
        private String chefFirstName;
        @SerializedName("ChefLastName")
        private String chefLastName;
        /**
         * Stored as an int, so the JSON value must be a whole number for Gson to read it.
         */
        @SerializedName("OverallDishRating")
        private int overallDishRating;

        public int getOrderId() {
            return orderId;
        }

        public int getOrderQuantity() {
            return orderQuantity;
        }

        /**
         * Returns 0 when the JSON had no TotalPrice or had null, and otherwise the double value;
         * for example, 8 in the JSON gives 8.0.
         */
        public double getTotalPrice() {
            if (totalPrice == null)
                return 0;
            return totalPrice.doubleValue();
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public String getDishTitle() {
            return dishTitle;
        }

        public String getDishTitlePicture() {
            return dishTitlePicture;
        }

        public String getChefFirstName() {
            return chefFirstName;
        }

        public String getChefLastName() {
            return chefLastName;
        }

        public int getOverallDishRating() {
            return overallDishRating;
        }
    }
}
