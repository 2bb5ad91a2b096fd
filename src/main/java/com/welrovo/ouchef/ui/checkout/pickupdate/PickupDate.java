/*
 * Parcelable holder for a chosen pickup day and time of day: an array of day timestamps in
 * milliseconds, plus an hour and a minute. PickupDateFragment fills the package-private fields
 * directly and returns the object as an activity result. writeToParcel and the Parcel constructor
 * must keep the same field order: times, then hour, then minute.
 */
package com.welrovo.ouchef.ui.checkout.pickupdate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PickupDate implements Parcelable {

    /**
     * PickupDateFragment stores exactly one element, the first selected date, and readers use
     * index 0.
     */
    long[] times;
    int hour;
    int minute;

    public PickupDate() {
    }

    /**
     * Reads in the order writeToParcel wrote; changing one side without the other corrupts the
     * restored object.
     */
    protected PickupDate(Parcel in) {
        times = in.createLongArray();
        hour = in.readInt();
        minute = in.readInt();
    }

    public long[] getTimes() {
        return times;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLongArray(times);
        dest.writeInt(hour);
        dest.writeInt(minute);
    }

    /**
     * Unmarshals through parse and sizes arrays through allocate.
     */
    public static final Parcelable.Creator<PickupDate> CREATOR = new Parcelable.Creator<PickupDate>() {

        @Override
        public PickupDate createFromParcel(Parcel in) {
            return parse(in);
        }

        @Override
        public PickupDate[] newArray(int size) {
            return allocate(size);
        }

        public PickupDate parse(Parcel source) {
            return new PickupDate(source);
        }

        public PickupDate[] allocate(int size) {
            return new PickupDate[size];
        }
    };

    @Override
    public String toString() {
        return "PickupDate{" +
                "list=" + Arrays.toString(times) +
                ", hour=" + hour +
                ", minute=" + minute +
                '}';
    }

}
