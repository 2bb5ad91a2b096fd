/*
 * Response read from JSON holding the user id and the token string; it has no setters, so its
 * values come only from deserialization, and getToken returns null if the key was absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AuthResultModel {

    @SerializedName("UserId")
    private int userId;

    @SerializedName("AuthTokenString")
    private String token;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AuthResultModel{" +
                ", userId=" + userId +
                ", token='" + token + '\'' +
                '}';
    }
}
