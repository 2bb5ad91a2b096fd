/*
 * Request body combining an auth token, a position and a QueryRounds count. Coordinates are
 * accepted as double and stored as Number; unset coordinates stay null, while an unset round count
 * is sent as 0.
 */
package com.welrovo.ouchef.model;

import com.google.gson.annotations.SerializedName;

public class NearbySearchRequest {
    @SerializedName("AuthTokenModel")
    private AuthTokenModel authTokenModel;
    @SerializedName("Latitude")
    private Number latitude;
    @SerializedName("Longitude")
    private Number longitude;
    @SerializedName("QueryRounds")
    private int queryRounds;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setQueryRounds(int queryRounds) {
        this.queryRounds = queryRounds;
    }

    public void setAuthTokenModel(AuthTokenModel authTokenModel) {
        this.authTokenModel = authTokenModel;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
