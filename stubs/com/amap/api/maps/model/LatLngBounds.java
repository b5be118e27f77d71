// Stand-in for the AMap map SDK (com.amap.api.maps.model): a lat/lng rectangle, normalised from any two opposite corners.
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = new LatLng(Math.min(southwest.latitude, northeast.latitude),
                Math.min(southwest.longitude, northeast.longitude));
        this.northeast = new LatLng(Math.max(southwest.latitude, northeast.latitude),
                Math.max(southwest.longitude, northeast.longitude));
    }
}
