/*
 * Request body with the auth token and text fields for user name, email, phone number and a
 * message, each set independently.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ProfileModel {

    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;

    /**
     * String fields that are not set stay null; the setters store values as given, with no
     * trimming or format checks.
     */
    @SerializedName("UserName")
    private String userName;

    @SerializedName("Email")
    private String email;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @SerializedName("Message")
    private String message;

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
