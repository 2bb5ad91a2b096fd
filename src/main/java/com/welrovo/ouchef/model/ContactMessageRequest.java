/*
 * Request body for a contact message: the caller sets the auth token, user name, email, phone
 * number and message text, and each is written under its capitalised key. No field has a default,
 * so any setter left uncalled leaves that field null.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class ContactMessageRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Email")
    private String email;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("Message")
    private String message;

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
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
