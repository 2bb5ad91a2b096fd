/*
 * Request body with the auth token plus an integer device type, which stays 0 unless setDeviceType
 * is called.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRegisterModel {
    @SerializedName("AuthTokenModel")

    private AuthTokenModel authToken;

    @SerializedName("DeviceType")
    private int deviceType;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAuthToken(AuthTokenModel authToken) {
        this.authToken = authToken;
    }
}
