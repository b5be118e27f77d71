// Stand-in for the AMap search SDK (com.amap.api.services.route): one drive path (its steps; no toll roads).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    /** Metres on toll roads: none are known here. */
    public float getTollDistance() {
        return 0;
    }

    /** Toll fee: none are known here. */
    public float getTolls() {
        return 0;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
