// Stand-in for Play services maps' GoogleMap (a map renderer, served only as AndroidX builds); not the
// vendor's code. It draws no map: it keeps the camera and the markers it is given and writes them as text
// into the fragment's plain view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final List<LatLng> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        show();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    private void show() {
        view.setText("Map " + (cameraPosition == null ? "" : cameraPosition.target + " zoom " + cameraPosition.zoom)
                + ", markers " + markers);
    }

    public interface CancelableCallback {
    }
}
