// Stand-in for the AMap map SDK (com.amap.api.maps.model): a circle added to the map.
package com.amap.api.maps.model;

public final class Circle {

    private final LatLng center;

    public Circle(CircleOptions options) {
        center = options.getCenter();
    }

    public LatLng getCenter() {
        return center;
    }
}
