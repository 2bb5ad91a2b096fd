/*
 * Response body for a chat list: Gson fills the list from the ChatList array, with one ChatItem
 * per entry. Each item gives the other user's id, name and picture together with a message and its
 * time.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chat list result JSON
 *
 */
public class ChatListResult {
    /**
     * Null when the response has no ChatList key, so callers must check for null before iterating.
     */
    @SerializedName("ChatList")
    private List<ChatItem> chatList;

    public List<ChatItem> getChatList() {
        return chatList;
    }

    /**
     * Read-only once Gson has filled it; the fields come only from the JSON.
     */
    public static class ChatItem {
        @SerializedName("UserId")
        private int userId;
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("Picture")
        private String picture;
        @SerializedName("Message")
        private String message;
        /**
         * Kept as the raw string from the JSON; nothing here parses it into a date.
         */
        @SerializedName("CreateTime")
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPicture() {
            return picture;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
