/*
 * Response body listing a user's sales: Gson reads the UserSellingList array into UserSellingItem
 * entries. Each entry gives the order id and quantity, total price, delivery type, arrival time,
 * dish title and picture, buyer name and the buyer's overall rating. It mirrors UserBuyingsResult,
 * but it has buyer fields where that class has chef fields, and every field has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * User selling list result JSON
 *
 */
public class UserSellingsResult {
    /**
     * Null when the key is absent, so callers check before iterating.
     */
    @SerializedName("UserSellingList")
    private List<UserSellingItem> userSellings;

    public List<UserSellingItem> getUserSellings() {
        return userSellings;
    }

    public static class UserSellingItem {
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
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("DishTitle")
        private String dishTitle;
        @SerializedName("DishTitlePicture")
        private String dishTitlePicture;
        @SerializedName("BuyerFirstName")
        private String buyerFirstName;
        @SerializedName("BuyerLastName")
        private String buyerLastName;
        /**
         * Stored as an int, so the JSON value must be a whole number for Gson to read it.
         */
        @SerializedName("BuyerOverallRating")
        private int buyerOverallRating;

        public int getOrderId() {
            return orderId;
        }

        public int getOrderQuantity() {
            return orderQuantity;
        }

        /**
         * Returns 0 when TotalPrice is absent or null, and otherwise the double value; for
         * example, 15.75 gives 15.75.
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

        public String getBuyerFirstName() {
            return buyerFirstName;
        }

        public String getBuyerLastName() {
            return buyerLastName;
        }

        public int getBuyerOverallRating() {
            return buyerOverallRating;
        }
    }
}
