// Stand-in for the AMap map SDK (com.amap.api.maps.model): a polyline added to the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
