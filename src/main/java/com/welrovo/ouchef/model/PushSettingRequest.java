/*
 * Request body with an auth token and two integers, RequesterId and PushNotifId, each set by its
 * own setter. Neither id has any default other than 0, so an id that is never set goes out as 0.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class PushSettingRequest {

    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("RequesterId")
    private int requesterId;
    @SerializedName("PushNotifId")
    private int pushNotifId;

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setPushNotifId(int pushNotifId) {
        this.pushNotifId = pushNotifId;
    }
}
