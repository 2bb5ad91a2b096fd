// Stand-in for Play services maps' OnMapReadyCallback (served only as AndroidX builds); not the vendor's code.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
