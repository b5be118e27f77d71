// Stand-in for the AMap search SDK (com.amap.api.services.route): one step of a ride path (length, time, line).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep extends RouteStep {

    RideStep(float distance, float duration, List<LatLonPoint> polyline) {
        super(distance, duration, polyline);
    }
}
