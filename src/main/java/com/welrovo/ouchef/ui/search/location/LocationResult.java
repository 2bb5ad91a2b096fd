/*
 * Plain holder for a chosen location's latitude, longitude, address and search keyword, filled by
 * LocationActivity.parseResult from a result intent, where absent coordinates become 0.0.
 */
package com.welrovo.ouchef.ui.search.location;

public class LocationResult {

    private double lat;
    private double lng;
    private String address;
    private String keyword;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
