// Replacement server the app talks to in tests and in the start command (not the real backend):
// answers GET /maps/api/distancematrix/json in the shape of Google's Distance Matrix, with the
// great-circle distance between the origin and destination coordinates.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class DistanceMatrix {
    private static final double EARTH_RADIUS_M = 6371008.8;

    private DistanceMatrix() {
    }

    /** origins and destinations are "lat,lng"; anything else gives the element status NOT_FOUND. */
    static String answer(Map<String, String> query) {
        double[] from = latLng(query.get("origins")), to = latLng(query.get("destinations"));
        JsonObject element = new JsonObject();
        if (from == null || to == null) {
            element.addProperty("status", "NOT_FOUND");
        } else {
            int metres = (int) Math.round(metres(from[0], from[1], to[0], to[1]));
            JsonObject distance = new JsonObject();
            distance.addProperty("text", metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", metres / 1000.0));
            distance.addProperty("value", metres);
            element.add("distance", distance);
            element.addProperty("status", "OK");
        }
        JsonArray elements = new JsonArray();
        elements.add(element);
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject answer = new JsonObject();
        answer.add("rows", rows);
        answer.addProperty("status", "OK");
        return answer.toString();
    }

    /** The great-circle distance in metres between two points given in degrees. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double[] latLng(String text) {
        String[] p = text == null ? new String[0] : text.split(",");
        try {
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return p.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
