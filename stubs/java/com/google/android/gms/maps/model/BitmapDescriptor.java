// Stand-in for Google Maps (com.google.android.gms.maps.model), which needs Google Play services
// that no machine here has: a marker icon, here only its hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
