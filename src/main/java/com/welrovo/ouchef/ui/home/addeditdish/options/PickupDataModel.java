/*
 * Carries one pickup setting: the address, delivery fee and coordinates. It travels as intent
 * extras under the key constants and as JSON in Preferences under the SerializedName names. Field
 * defaults use "-1" and -1 for unset, but Gson fills objects without running the constructor or
 * field initializers, so fields missing from the JSON come back as null or 0.
 */
package com.welrovo.ouchef.ui.home.addeditdish.options;

import com.google.gson.annotations.SerializedName;

public class PickupDataModel {

    /**
     * Extra names used by OptionPickupActivity's buildIntent and fromIntent.
     */
    static final String LOCATION = "LOCATION";
    static final String DELIVERY_FEE = "DELIVERY_FEE";
    static final String LAT = "LAT";
    static final String LNG = "LNG";

    @SerializedName(value = "Address")
    private String address = "-1";

    /**
     * Expose takes effect only in a Gson built with excludeFieldsWithoutExposeAnnotation; with a
     * plain new Gson() this field is still written and read as "deliveryFee".
     */
    @com.google.gson.annotations.Expose(deserialize = false)
    private double deliveryFee = -1;

    @SerializedName(value = "Latitude")
    private double latitude = 0;
    @SerializedName(value = "Longitude")
    private double longitude = 0;

    public PickupDataModel(String address, double deliveryFee, double latitude, double longitude) {

        this.address = address;
        this.deliveryFee = deliveryFee;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {

        // Null can come from a missing extra or a JSON object without "Address"; callers get ""
        // instead.
        if (address == null) {

            return "";
        }

        return address;
    }

    public double getDeliveryFee() {

        return deliveryFee;
    }

    public double getLatitude() {

        return latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    @Override
    public String toString() {

        return "PickupDataModel{" +
                "location='" + address + '\'' +
                ", deliveryFee='" + deliveryFee + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
