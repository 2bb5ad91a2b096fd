/*
 * Response holder for chef summaries read by Gson from the ChefModels array. Each ChefSummary can
 * also be passed between Android components as a Parcelable. writeToParcel flattens all its fields
 * in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * them back in that same order.
 */
package com.welrovo.ouchef.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefListModel {
    @SerializedName("ChefModels")
    private List<ChefSummary> chefModels;

    public List<ChefSummary> getChefModels() {
        return chefModels;
    }

    /**
     * Has no no-argument constructor, so Gson must create instances without running one; in this
     * code the Parcel constructor is called only from CREATOR.
     */
    public static class ChefSummary implements Parcelable{

        @SerializedName("Id")
        private int id;
        @SerializedName("Account")
        private String account;
        @SerializedName("UserRole")
        private int userRole;
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("Telephone")
        private String telephone;
        @SerializedName("MobilePhone")
        private String mobilePhone;
        @SerializedName("Address")
        private String address;
        @SerializedName("Suburb")
        private String suburb;
        @SerializedName("State")
        private String state;
        @SerializedName("Postcode")
        private int postcode;
        @SerializedName("Birthday")
        private String birthday;
        @SerializedName("Profile")
        private String profile;
        @SerializedName("Picture")
        private String picture;
        @SerializedName("Status")
        private int status;
        @SerializedName("Views")
        private int views;
        @SerializedName("Rating")
        private int rating;
        @SerializedName("IsFriend")
        private boolean isFriend;

        /**
         * Reads values in exactly the order writeToParcel writes them; a Parcel stores no field
         * names, so reordering or adding a field on one side only shifts every later value into
         * the wrong field.
         */
        protected ChefSummary(Parcel in) {
            id = in.readInt();
            account = in.readString();
            userRole = in.readInt();
            firstName = in.readString();
            lastName = in.readString();
            telephone = in.readString();
            mobilePhone = in.readString();
            address = in.readString();
            suburb = in.readString();
            state = in.readString();
            postcode = in.readInt();
            birthday = in.readString();
            profile = in.readString();
            picture = in.readString();
            status = in.readInt();
            views = in.readInt();
            rating = in.readInt();
            // The boolean travels as a byte: any non-zero value reads as true, matching the 1 or 0
            // written below.
            isFriend = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getSuburb() {
            return suburb;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getProfile() {
            return profile;
        }

        public String getPicture() {
            return picture;
        }

        public int getStatus() {
            return status;
        }

        public boolean isFriend() {
            return isFriend;
        }

        /**
         * Flags are ignored; all eighteen fields are written, and a null string is written as
         * null, which readString returns as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(account);
            dest.writeInt(userRole);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(telephone);
            dest.writeString(mobilePhone);
            dest.writeString(address);
            dest.writeString(suburb);
            dest.writeString(state);
            dest.writeInt(postcode);
            dest.writeString(birthday);
            dest.writeString(profile);
            dest.writeString(picture);
            dest.writeInt(status);
            dest.writeInt(views);
            dest.writeInt(rating);
            dest.writeByte((byte) (isFriend ? 1 : 0));
        }

        /**
         * Android uses this static field to rebuild instances from a Parcel and to create typed
         * arrays of them.
         */
        public static final Creator<ChefSummary> CREATOR = new Creator<ChefSummary>() {
            @Override
            public ChefSummary createFromParcel(Parcel in) {
                return new ChefSummary(in);
            }

            @Override
            public ChefSummary[] newArray(int size) {
                return new ChefSummary[size];
            }
        };
    }
}
