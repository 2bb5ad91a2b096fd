/*
 * Read-only Gson model for a user record: requester and user ids, an integer status, names, mobile
 * phone, address and picture. Every getter returns its field as Gson left it, so absent ids and
 * status read as 0 and absent text as null. Status stays a raw int, with no mapping in this class.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileModel {

    @SerializedName("RequesterId")
    private int requesterId;
    @SerializedName("UserId")
    private int userId;
    @SerializedName("Status")
    private int status;

    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("Address")
    private String address;
    @SerializedName("Picture")
    private String picture;

    public int getRequesterId() {
        return requesterId;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getPicture() {
        return picture;
    }
}
