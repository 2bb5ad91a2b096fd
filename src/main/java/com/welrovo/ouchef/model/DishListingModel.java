/*
 * Full dish listing, read from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order, and Number fields
 * cross the parcel as doubles, so a null price, coordinate or fee comes back as 0.0. The static
 * parseDates, parseDatesWithTime and extractTime helpers turn the comma-separated availableDates
 * string and the pickup time range into Date lists.
 */
package com.welrovo.ouchef.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DishListingModel implements Parcelable {

    @SerializedName("Id")
    private int id;

    @SerializedName("UserId")
    private int userId;

    @SerializedName("DishCategoryId")
    private int dishCategoryId;

    @SerializedName("SelectTypeId")
    private int selectTypeId;

    @SerializedName("ServesWithId")
    private int servesWithId;

    @SerializedName("Title")
    private String title;

    @SerializedName("TitlePicture")
    private String titlePicture;

    @SerializedName("Description")
    private String description;

    /**
     * Stored as whatever Number the JSON reader supplies; after a parcel round trip, it is always
     * a Double.
     */
    @SerializedName("Price")
    private Number price;

    @SerializedName("TotalQuantity")
    private int totalQuantity;

    @SerializedName("RemainingQuantity")
    private int remainingQuantity;

    /**
     * // yyMMdd,yyMMdd
     */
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

    @SerializedName("Views")
    private int views;

    @SerializedName("Rating")
    private int rating;

    @SerializedName("Status")
    private int status;

    @SerializedName("LastUpdate")
    private String lastUpdate;


    /**
     * Reads fields in the exact order writeToParcel writes them; moving one read shifts every
     * later value into the wrong field.
     */
    protected DishListingModel(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        dishCategoryId = in.readInt();
        selectTypeId = in.readInt();
        servesWithId = in.readInt();
        title = in.readString();
        titlePicture = in.readString();
        description = in.readString();
        // Each double read falls back to 0 if reading fails, matching the 0 that the getters use
        // for null.
        try {
            price = in.readDouble();
        } catch (Exception e) {
            price = 0D;
        }
        totalQuantity = in.readInt();
        remainingQuantity = in.readInt();
        availableDates = in.readString();
        pickupTime = in.readString();
        pickupAddress = in.readString();
        try {
            latitude = in.readDouble();
        } catch (Exception e) {
            latitude = 0D;
        }
        try {
            longitude = in.readDouble();
        } catch (Exception e) {
            longitude = 0D;
        }
        try {
            deliveryFee = in.readDouble();
        } catch (Exception e) {
            deliveryFee = 0D;
        }
        views = in.readInt();
        rating = in.readInt();
        status = in.readInt();
        lastUpdate = in.readString();
    }

    /**
     * Returns an empty list for null or "-1"; otherwise each comma-separated yyMMdd piece becomes
     * a Date at local midnight. A new formatter is made on each call because SimpleDateFormat is
     * not thread-safe.
     */
    public static List<Date> parseDates(String availableDates) {
        SimpleDateFormat sDf = new SimpleDateFormat("yyMMdd", Locale.US);
        List<Date> dates = new ArrayList<>();
        try {
            if (availableDates == null || availableDates.equalsIgnoreCase("-1")) {
                dates = new ArrayList<>();
            } else {
                // If one piece fails to parse, the loop stops there: dates parsed before it are
                // kept and later ones are dropped, so for "A,bad,C" only A's date is returned. An
                // empty string splits into one empty piece, which fails to parse and yields an
                // empty list.
                String[] split = availableDates.split(",");
                for (String s : split) {
                    dates.add(sDf.parse(s));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Works like parseDates, but every date gets the end time from pickupTime: with pickupTime
     * "10:00-14:30", each piece is parsed as piece + "14:30" using yyMMddHH:mm, giving that day at
     * 14:30.
     */
    public static List<Date> parseDatesWithTime(String availableDates, String pickupTime) {
        // A missing or dash-free pickup time yields 23:59, so such dates land on the last minute
        // of the day.
        String extractedTime = extractTime(pickupTime);
        SimpleDateFormat sDf = new SimpleDateFormat("yyMMddHH:mm", Locale.US);
        List<Date> dates = new ArrayList();
        try {
            if (availableDates == null || availableDates.equalsIgnoreCase("-1")) {
                dates = new ArrayList<>();
            } else {
                String[] split = availableDates.split(",");
                for (String s : split) {
                    dates.add(sDf.parse(s + extractedTime));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Returns the part after the first "-" of the pickup time, or "23:59" if there is none.
     */
    public static String extractTime(String timePickupTime) {
        String rsltTime = "23:59";
        try {
            // For "10:00-14:30", the split gives two parts and the second is taken; a null input
            // or one without "-" throws inside the try and leaves the default.
            String[] split = timePickupTime.split("-");
            rsltTime = split[1];
        } catch (Exception ignored) {
        }
        return rsltTime;
    }

    public int getId() {
        return id;
    }

    public int getDishCategoryId() {
        return dishCategoryId;
    }

    public int getSelectTypeId() {
        return selectTypeId;
    }

    public int getServesWithId() {
        return servesWithId;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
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
     * For example, a JSON Price of 4.25 returns 4.25, and a listing with no Price returns 0.
     */
    public double getPrice() {
        if (price == null) {
            return 0;
        }
        return price.doubleValue();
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

    public double getLatitude() {
        if (latitude == null) {
            return 0;
        }
        return latitude.doubleValue();
    }

    public double getLongitude() {
        if (longitude == null) {
            return 0;
        }
        return longitude.doubleValue();
    }

    public double getDeliveryFee() {
        if (deliveryFee == null) {
            return 0;
        }
        return deliveryFee.doubleValue();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Write order must stay aligned with the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(userId);
        parcel.writeInt(dishCategoryId);
        parcel.writeInt(selectTypeId);
        parcel.writeInt(servesWithId);
        parcel.writeString(title);
        parcel.writeString(titlePicture);
        parcel.writeString(description);
        // Writes through getPrice, so a null price is sent as 0.0 instead of failing to unbox.
        parcel.writeDouble(getPrice());
        parcel.writeInt(totalQuantity);
        parcel.writeInt(remainingQuantity);
        parcel.writeString(availableDates);
        parcel.writeString(pickupTime);
        parcel.writeString(pickupAddress);

        // Coordinates and the fee also go through their getters, so null becomes 0.0 here.
        parcel.writeDouble(getLatitude());
        parcel.writeDouble(getLongitude());
        parcel.writeDouble(getDeliveryFee());
        parcel.writeInt(views);
        parcel.writeInt(rating);
        parcel.writeInt(status);
        parcel.writeString(lastUpdate);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; newArray supports
     * arrays of listings.
     */
    public static final Creator<DishListingModel> CREATOR = new Creator<DishListingModel>() {
        @Override
        public DishListingModel createFromParcel(Parcel in) {
            return new DishListingModel(in);
        }

        @Override
        public DishListingModel[] newArray(int size) {
            return new DishListingModel[size];
        }
    };
}
