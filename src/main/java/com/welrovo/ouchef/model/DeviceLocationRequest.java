/*
 * Write-only Gson body that reports a device's type and coordinates, along with the auth token.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class DeviceLocationRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("DeviceType")
    private int deviceType;
    @SerializedName("Latitude")
    private Number latitude;
    @SerializedName("Longitude")
    private Number longitude;

    /**
     * The double is boxed into a Double stored as Number, so once it is set the coordinate can't
     * be null. Left untouched it stays null, and Gson's defaults omit it.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
