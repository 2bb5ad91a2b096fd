/*
 * Response body listing a user's bindings: Gson reads the UserBindingModels array into
 * UserBindingItem entries. Each entry holds a record id, user id, binding type, binding id, status
 * and update time. Only binding type, binding id and status have getters; toString prints every
 * field of each entry.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's bindings result JSON
 *
 */
public class UserBindingsResult {
    /**
     * Null when the key is absent; toString then prints null for it.
     */
    @SerializedName("UserBindingModels")
    private List<UserBindingItem> userBindings;

    public List<UserBindingItem> getUserBindings() {
        return userBindings;
    }

    /**
     * Relies on the list's own toString, which calls toString on each UserBindingItem in order.
     */
    @Override
    public String toString() {
        return "GetUserBindingsResult{" +
                ", userBindingModels=" + userBindings +
                '}';
    }

    public static class UserBindingItem {
        /**
         * The JSON key Id is stored as recordId; it is read only through toString.
         */
        @SerializedName("Id")
        private int recordId;
        @SerializedName("UserId")
        private int userId;
        @SerializedName("BindingType")
        private int bindingType;
        @SerializedName("BindingId")
        private String bindingId;
        /**
         * Raw int status, returned exactly as received.
         */
        @SerializedName("Status")
        private int status;
        @SerializedName("LastUpdate")
        private String lastUpdate;

        public int getBindingType() {
            return bindingType;
        }

        public String getBindingId() {
            return bindingId;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // Wraps even the int fields in single quotes, so a type of 2 prints as
            // BindingType='2'.
            return "UserBindingModelsBean{" +
                    "id=" + recordId +
                    ", UserId=" + userId +
                    ", BindingType='" + bindingType + '\'' +
                    ", BindingId='" + bindingId + '\'' +
                    ", Status='" + status + '\'' +
                    ", LastUpdate='" + lastUpdate + '\'' +
                    '}';
        }
    }
}
