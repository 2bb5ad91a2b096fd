/*
 * Gson wrapper for a list of user profiles read from FriendshipExtentList. The getter returns null
 * when that key is absent.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendshipResult {
    @SerializedName("FriendshipExtentList")
    private List<UserProfileModel> friendshipExtentList;
    public List<UserProfileModel> getFriendshipExtentList() {
        return friendshipExtentList;
    }
}
