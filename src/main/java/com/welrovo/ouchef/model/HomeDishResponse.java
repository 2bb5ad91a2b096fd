/*
 * Response wrapper whose HomeDishDetail object combines a chef's details with one dish's listing
 * data and a list of attachment entries. Gson fills the fields and callers only read them. The
 * price, coordinate and delivery-fee getters turn the nullable Number fields into plain doubles,
 * returning 0 when the JSON gave no value; the other getters return fields as stored.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDishResponse {


    @SerializedName("HomeDishDetail")
    private HomeDishDetail homeDishDetail;

    public HomeDishDetail getHomeDishDetail() {
        return homeDishDetail;
    }

    /**
     * The first block of fields describes the chef, plus favourite and friend flags; the second
     * block, from Id on, describes the dish itself.
     */
    public static class HomeDishDetail {
        @SerializedName("ChefId")
        private int chefId;
        @SerializedName("ChefFirstName")
        private String chefFirstName;
        @SerializedName("ChefLastName")
        private String chefLastName;
        @SerializedName("ChefSuburb")
        private String chefSuburb;
        @SerializedName("ChefAddress")
        private String chefAddress;
        @SerializedName("ChefPicture")
        private String chefPicture;
        @SerializedName("ChefRating")
        private int chefRating;
        /**
         * These ints, like the ratings and quantities, read as 0 when their keys are absent.
         */
        @SerializedName("DeliveryWithin")
        private int deliveryWithin;
        @SerializedName("OrderNotice")
        private int orderNotice;
        @SerializedName("FavoriteState")
        private boolean favoriteState;
        @SerializedName("IsFriend")
        private boolean isFriend;

        @SerializedName("Id")
        private int id;
        @SerializedName("Title")
        private String title;
        @SerializedName("Description")
        private String description;
        /**
         * Money and coordinates are held as Number so any JSON number fits; the getters below
         * convert them.
         */
        @SerializedName("Price")
        private Number price;
        @SerializedName("TotalQuantity")
        private int totalQuantity;
        @SerializedName("RemainingQuantity")
        private int remainingQuantity;
        @SerializedName("AvailableDates")
        private String availableDates;
        @SerializedName("PickupTime")
        private String pickupTime;
        @SerializedName("PickupAddress")
        private String pickupAddress;
        @SerializedName("Latitude")
        private Number latitude;
        @SerializedName("Longitude")
        private Number longitude;
        @SerializedName("DeliveryFee")
        private Number deliveryFee;
        @SerializedName("Rating")
        private int rating;

        @SerializedName("DishAttachList")
        private List<HomeDishAttach> dishAttachList;

        public int getChefId() {
            return chefId;
        }

        public String getChefFirstName() {
            return chefFirstName;
        }

        public String getChefLastName() {
            return chefLastName;
        }

        public String getChefSuburb() {
            return chefSuburb;
        }

        public String getChefAddress() {
            return chefAddress;
        }

        public String getChefPicture() {
            return chefPicture;
        }

        public int getChefRating() {
            return chefRating;
        }

        public int getDeliveryWithin() {
            return deliveryWithin;
        }

        public int getOrderNotice() {
            return orderNotice;
        }

        public boolean isFavoriteState() {
            return favoriteState;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * A missing Price gives 0.0; otherwise doubleValue converts the stored number, so a JSON
         * 12.5 returns 12.5.
         */
        public double getPrice() {
            if (this.price == null){
                return 0;
            }
            return this.price.doubleValue();
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public int getRemainingQuantity() {
            return remainingQuantity;
        }

        public String getAvailableDates() {
            return availableDates;
        }

        public String getPickupTime() {
            return pickupTime;
        }

        public String getPickupAddress() {
            return pickupAddress;
        }

        /**
         * Returns 0 for a missing Latitude, which a caller cannot tell apart from a real
         * coordinate of 0.0.
         */
        public double getLatitude() {
            if (latitude == null){
                return 0;
            }
            return latitude.doubleValue();
        }

        public double getLongitude() {
            if (longitude == null){
                return 0;
            }
            return longitude.doubleValue();
        }

        /**
         * Same rule as the price: an absent DeliveryFee gives 0, so a zero fee and a missing one
         * look alike.
         */
        public double getDeliveryFee() {
            if (deliveryFee == null){
                return 0;
            }
            return deliveryFee.doubleValue();
        }

        public int getRating() {
            return rating;
        }

        /**
         * May be null when the JSON has no DishAttachList, so callers that iterate it must check
         * first.
         */
        public List<HomeDishAttach> getDishAttachList() {
            return dishAttachList;
        }

        /**
         * Attachment entry with the same Id, FileType and Status keys as DishAttachItem, kept as a
         * separate nested type.
         */
        public static class HomeDishAttach {
            @SerializedName("Id")
            private int id;
            @SerializedName("FileType")
            private String fileType;
            @SerializedName("Status")
            private int status;

            public int getId() {
                return id;
            }

            public String getFileType() {
                return fileType;
            }

            public int getStatus() {
                return status;
            }
        }

    }
}
