/*
 * Turns an asynchronous driving route result into callbacks. The first path's steps are summed
 * into a total distance and duration for distanceResult. When the instance was built with needLine
 * true, their polylines are also joined into one LatLng list for onRouteLineResult. Route calls
 * onDriveRouteSearched, and a null result or one without paths goes to routeFail instead.
 */
package lib.amap.route;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteSearchCallback extends RouteCallback {

    private final String TAG = getClass().getSimpleName();
    private boolean needLine;

    public DriveRouteSearchCallback() {
    }

    public DriveRouteSearchCallback(boolean needLine) {
        this.needLine = needLine;
    }


    /**
     * The code is only logged; success depends only on whether the result holds at least one path.
     */
    void onDriveRouteSearched(DriveRouteResult result, int code) {
        Log.i(TAG, "search result code: " + code);
        float disdance, duration;
        disdance = duration = 0;
        // Each search reports its own route only.
        routePointList.clear();
        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            // 取驾车方式的第一条线路，其余为备选线路
            DrivePath drivePath = result.getPaths().get(0);
            float tollDistance = drivePath.getTollDistance();
            float tolls = drivePath.getTolls();
            Log.i(TAG, "directly result: distance: " + tollDistance + ", duration: " + tolls);
            // Totals come from the steps: for example, steps of 120/30 and 80/20 give
            // distanceResult(200, 50).
            for (DriveStep driveStep : drivePath.getSteps()) {
                disdance += driveStep.getDistance();
                duration += driveStep.getDuration();
                if (needLine) {
                    routePointList.addAll(driveStep.getPolyline());
                }
            }
            distanceResult(disdance, duration);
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
