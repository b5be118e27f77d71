// Stand-in for the AMap search SDK (com.amap.api.services.route): one ride path (total length, time and its steps).
package com.amap.api.services.route;

import java.util.List;

public class RidePath {

    private final float distance;
    private final float duration;
    private final List<RideStep> steps;

    RidePath(float distance, float duration, List<RideStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
