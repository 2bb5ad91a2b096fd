/*
 * Request body with the caller's auth token, nested as its own JSON object, and an integer friend
 * id that stays 0 unless setFriendId is called.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class AddFriendModel {

    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;


    @SerializedName("FriendId")
    private int friendId;

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
