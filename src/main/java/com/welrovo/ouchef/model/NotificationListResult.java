/*
 * Response body for notifications: Gson reads the PushNotifModelExtends array into a list of
 * NotificationItem entries. Each entry holds the sender's name and picture, the notification id,
 * sender id, type, option text, read status and update time. Every field comes from the JSON and
 * has only a getter.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notification list result JSON
 *
 */
public class NotificationListResult {
    /**
     * Null when the key is absent from the response, so callers check for null before iterating.
     */
    @SerializedName("PushNotifModelExtends")
    private List<NotificationItem> notifications;

    public List<NotificationItem> getNotifications() {
        return notifications;
    }

    public static class NotificationItem {
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("Picture")
        private String picture;
        /**
         * The JSON key is Id; it is stored here as notifId.
         */
        @SerializedName("Id")
        private int notifId;
        @SerializedName("SenderId")
        private int senderId;
        /**
         * Raw numeric type code, returned exactly as received.
         */
        @SerializedName("Type")
        private int type;
        @SerializedName("Option")
        private String option;
        /**
         * Raw int code; NotificationReadStatus.getValueMap() maps 0, 1 and 2 to Unread, Read and
         * Deleted, and returns null for any other key.
         */
        @SerializedName("ReadStatus")
        private int readStatus;
        /**
         * Raw time string, not parsed here.
         */
        @SerializedName("LastUpdate")
        private String lastUpdate;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPicture() {
            return picture;
        }

        public int getNotifId() {
            return notifId;
        }

        public int getSenderId() {
            return senderId;
        }

        public int getType() {
            return type;
        }

        public String getOption() {
            return option;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }
    }
}
