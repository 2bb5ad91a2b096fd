/*
 * Gson body that marks a notification with a read status, along with the auth token. Only the
 * notification id can be read back.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class NotificationReadRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("NotifId")
    private int notifId;
    /**
     * This is a plain int code: whatever is passed to setNotifReadStatus is sent as is, and 0 is
     * sent if it is never set.
     */
    @SerializedName("NotifReadStatus")
    private int notifReadStatus;

    public int getNotifId() {
        return notifId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setNotifReadStatus(int notifReadStatus) {
        this.notifReadStatus = notifReadStatus;
    }
}
