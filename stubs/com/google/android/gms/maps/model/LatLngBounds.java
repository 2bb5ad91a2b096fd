// Stand-in for Play services maps' LatLngBounds (served only as AndroidX builds); not the vendor's code.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }
}
