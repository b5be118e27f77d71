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


    void onDriveRouteSearched(DriveRouteResult result, int code) {
        Log.i(TAG, "search result code: " + code);
        float disdance, duration;
        disdance = duration = 0;
        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            // 对出行方式对应的线路进行遍历，这里是驾车方式对应的线路
            for (DrivePath drivePath : result.getPaths()) {
                float tollDistance = drivePath.getTollDistance();
                float tolls = drivePath.getTolls();
                Log.i(TAG, "directly result: distance: " + tollDistance + ", duration: " + tolls);
                for (DriveStep driveStep : drivePath.getSteps()) {
                    disdance += driveStep.getDistance();
                    duration += driveStep.getDuration();
                    if (needLine) {
                        routePointList.addAll(driveStep.getPolyline());
                    }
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
            distanceResult(0, 0);
        }
    }

}
