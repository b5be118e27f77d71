/*
 * Handles a riding route result the same way as the driving callback. The first path's steps are
 * summed into distance and duration for distanceResult. With needLine true, their polylines are
 * concatenated in step order, converted to map LatLng points and passed to onRouteLineResult. A
 * null result or one without paths calls only routeFail.
 */
package lib.amap.route;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

public class RideRouteSearchCallback extends RouteCallback {

    private final String TAG = getClass().getSimpleName();
    private boolean needLine;

    public RideRouteSearchCallback() {
    }

    public RideRouteSearchCallback(boolean needLine) {
        this.needLine = needLine;
    }


    void onRideRouteSearched(RideRouteResult result, int code) {
        Log.i(TAG, "search result code: " + code);
        // Each search reports its own route only.
        routePointList.clear();
        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            float distance = 0;
            float duration = 0;
            // 取骑行方式的第一条线路，其余为备选线路
            RidePath ridePath = result.getPaths().get(0);
            // These whole-path figures are only logged; the values reported below are rebuilt from
            // the steps.
            float pathDistance = ridePath.getDistance();
            float pathDuration = ridePath.getDuration();
            // 直接得到距离和时间
            Log.i(TAG, "directly result: distance: " + pathDistance + ", duration: " + pathDuration);
            // Polyline points are appended step after step, so the resulting line keeps the steps'
            // order.
            for (RideStep rideStep : ridePath.getSteps()) {
                distance += rideStep.getDistance();
                duration += rideStep.getDuration();
                if (needLine) {
                    routePointList.addAll(rideStep.getPolyline());
                }
            }
            distanceResult(distance, duration);
            // Without needLine the point list stays empty and onRouteLineResult is not called.
            if (needLine) {
                List<LatLng> latLngList = new ArrayList<>();
                for (LatLonPoint latLonPoint : routePointList) {
                    latLngList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
                onRouteLineResult(latLngList);
            }
        } else {
            routeFail();
        }
    }

}
