/*
 * Response body for one chat thread: the partner's name and picture at the top, then Gson fills a
 * list of ChatThreadMessage entries. Each entry carries its sender id, text and time. Every field
 * is filled from the JSON and has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chat Thread Result JSON
 *
 */
public class ChatThreadResult {
    @SerializedName("ChatToUserFirstName")
    private String chatToUserFirstName;
    @SerializedName("ChatToUserLastName")
    private String chatToUserLastName;
    @SerializedName("ChatToUserPicture")
    private String chatToUserPicture;
    /**
     * Here the Message key holds an array of entries; inside each entry the same key holds one
     * string. Null when the key is absent.
     */
    @SerializedName("Message")
    private List<ChatThreadMessage> messages;

    public String getChatToUserFirstName() {
        return chatToUserFirstName;
    }

    public String getChatToUserLastName() {
        return chatToUserLastName;
    }

    public String getChatToUserPicture() {
        return chatToUserPicture;
    }

    public List<ChatThreadMessage> getMessages() {
        return messages;
    }

    public static class ChatThreadMessage {
        /**
         * Id of the user who sent this message; 0 if the entry has no SenderId.
         */
        @SerializedName("SenderId")
        private int senderId;
        @SerializedName("Message")
        private String message;
        /**
         * Raw time string from the JSON, not parsed here.
         */
        @SerializedName("CreateTime")
        private String createTime;

        public int getSenderId() {
            return senderId;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
