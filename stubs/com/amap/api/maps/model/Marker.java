// Stand-in for the AMap map SDK (com.amap.api.maps.model): a marker added to the map, with a unique id.
package com.amap.api.maps.model;

import java.util.concurrent.atomic.AtomicInteger;

public final class Marker {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String id = "Marker" + NEXT_ID.getAndIncrement();
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /** The options the marker was added with. */
    public MarkerOptions getOptions() {
        return options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
