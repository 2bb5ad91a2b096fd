/*
 * Credentials object nested in the request bodies: a user id, a token string and a login type,
 * built by one of three constructors and read back through getters.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AuthTokenModel {

    @SerializedName("AuthUserId")
    private int authUserId;

    @SerializedName("AuthTokenString")
    private String authTokenString;

    /** How the user logged in (LoginType value); 0 while nobody is logged in. */
    @SerializedName("LoginType")
    private int loginType;

    /**
     * The no-argument form starts the token as an empty string instead of null and leaves the id
     * and login type at 0.
     */
    public AuthTokenModel() {
        authTokenString = "";
    }

    /**
     * This form leaves loginType at 0; only the three-argument constructor sets it.
     */
    public AuthTokenModel(int authUserId, String authTokenString) {
        this.authUserId = authUserId;
        this.authTokenString = authTokenString;
    }

    public AuthTokenModel(int authUserId, String authTokenString, int loginType) {
        this(authUserId, authTokenString);
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getAuthUserId() {
        return authUserId;
    }

    public String getAuthTokenString() {
        return authTokenString;
    }

    /**
     * Omits loginType, so two tokens that differ only in login type print the same.
     */
    @Override
    public String toString() {
        return "AuthTokenModel{" +
                "AuthUserId=" + authUserId +
                ", AuthTokenString='" + authTokenString + '\'' +
                '}';
    }
}
