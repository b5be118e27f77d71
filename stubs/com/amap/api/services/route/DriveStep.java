// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a drive path (length, time, line).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep extends RouteStep {

    DriveStep(float distance, float duration, List<LatLonPoint> polyline) {
        super(distance, duration, polyline);
    }
}
