// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker added to the map, with a unique id.
package com.amap.api.maps.model;

import java.util.concurrent.atomic.AtomicInteger;

public final class Marker {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String id = "Marker" + NEXT_ID.getAndIncrement();
    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }
}
