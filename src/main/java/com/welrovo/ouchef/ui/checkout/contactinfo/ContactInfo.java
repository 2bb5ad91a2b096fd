/*
 * A parcelable holder for an order's contact details that passes between the checkout screens in
 * intents. The Parcel constructor and writeToParcel must handle the six fields in the same order,
 * with the four strings first and then the two doubles.
 */
package com.welrovo.ouchef.ui.checkout.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contact details of an order: who receives it, where, how to reach them and a message for the
 * chef. Latitude and longitude are sent with the order as they are held here.
 */
public class ContactInfo implements Parcelable {

    private String name;
    private String address;
    private String phone;
    private String message;
    /**
     * Latitude and longitude start at 0.0 and change only through setLocation, so a contact whose
     * address was never located carries 0.0, 0.0.
     */
    private double latitude;
    private double longitude;

    public ContactInfo() {
    }

    /**
     * Used only by CREATOR when the contact is unpacked from an intent extra.
     */
    protected ContactInfo(Parcel in) {
        // Read order must match writeToParcel.
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        message = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Both coordinates are set together, so a contact never holds one updated coordinate and one
     * stale one.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null here; readString returns them as null again, so an empty contact
     * survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(message);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Android looks up this exact static field to rebuild the object from "data" extras; newArray
     * serves array unpacking.
     */
    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {

        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };

    /**
     * Null fields print as "null", and coordinates print as plain doubles, so an unlocated contact
     * shows latitude=0.0.
     */
    @Override
    public String toString() {
        return "ContactInfo{" +
                "name=" + name +
                ", address=" + address +
                ", phone=" + phone +
                ", message=" + message +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
