/*
 * Gson body that registers a device for notifications by sending the auth token, a device type
 * code and a notification token. The auth token can be read back, and toString gives a readable
 * dump.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("DeviceType")
    private int deviceType;
    /**
     * The Java name is notifyToken, but the JSON key is NotifToken, so renaming the field does not
     * change the wire format.
     */
    @SerializedName("NotifToken")
    private String notifyToken;

    public AuthTokenModel getAuthTokenModel() {
        return authTokenModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setNotifyToken(String notifyToken) {
        this.notifyToken = notifyToken;
    }

    @Override
    public String toString() {
        // The label printed here is AddOrUpdateDeviceModel, not the class name, and the token is
        // printed through AuthTokenModel's own toString.
        return "AddOrUpdateDeviceModel{" +
                "authTokenModel=" + authTokenModel +
                ", deviceType=" + deviceType +
                ", notifyToken='" + notifyToken + '\'' +
                '}';
    }
}
