// Stand-in for the AMap search SDK (com.amap.api.services.route): what a drive step and a ride step both hold (length, time, line).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

class RouteStep {

    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;

    RouteStep(float distance, float duration, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
