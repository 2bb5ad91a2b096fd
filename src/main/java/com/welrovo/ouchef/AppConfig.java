package com.welrovo.ouchef;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Static configuration. The REST base URL, the picture URLs, the chat hub and the distance service
 * all come from one server, named by the system property "ouchef.server" (by default the
 * replacement server on this machine). URLs end with "/", as the relative API paths need.
 */
public class AppConfig {

    public static final String DATE_FORMAT = "yyyy/MM/dd";
    public static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm";
    public static final String dateFormat = "MM/dd HH:mm";
    public static final String displayDateFormat = "MMM d, HH:mm";
    public static final String displayTimeFormat = "yyyy/MM/dd HH:mm";

    /** Biases address suggestions towards the area the app serves. */
    public static final LatLngBounds BOUNDS = new LatLngBounds(new LatLng(49.19, -123.27), new LatLng(49.33, -123.02));
    public static final LatLngBounds PLACES_BOUNDS = BOUNDS;

    private static boolean webApi;

    public static String getBaseUrl() {
        String url = System.getProperty("ouchef.server", "http://127.0.0.1:5000/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getImageBaseUrl() {
        return getBaseUrl();
    }

    /** The chat hub's base; the SignalR client appends "signalr". */
    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String getDistanceUrl() {
        return getBaseUrl() + "maps/api/distancematrix/json";
    }

    public static boolean isProd() {
        return false;
    }

    public static boolean isWebApi() {
        return webApi;
    }

    public static void setWebApi(boolean webApi) {
        AppConfig.webApi = webApi;
    }
}
