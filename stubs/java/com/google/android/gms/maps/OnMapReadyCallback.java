// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services that no
// machine here has: only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
