/*
 * Wraps the AMap RouteSearch service behind a fluent builder: a caller sets the callbacks and the
 * start and end points, then starts a drive or ride search. The service answers asynchronously
 * through this object as its listener. Each answer is passed on to the matching callback if one is
 * set, and bus and walk answers are dropped. fromAndTo must be called before drive or ride, since
 * both queries read the stored pair.
 */
package lib.amap.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

public class Route implements RouteSearch.OnRouteSearchListener {

    public static Route build(Context context) {
        return new Route(context);
    }

    RouteSearch mRouteSearch;
    RouteSearch.FromAndTo fromAndTo;
    DriveRouteSearchCallback driveCallback;
    RideRouteSearchCallback rideCallback;

    /**
     * Registers this instance as the listener, so results arrive in the overrides below.
     */
    public Route(Context context) {
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
    }

    public Route setDriveCallback(DriveRouteSearchCallback driveCallback) {
        this.driveCallback = driveCallback;
        return this;
    }

    public Route setRideCallback(RideRouteSearchCallback rideCallback) {
        this.rideCallback = rideCallback;
        return this;
    }

    public Route fromAndTo(LatLonPoint start, LatLonPoint end) {
        fromAndTo = new RouteSearch.FromAndTo(start, end);
        return this;
    }

    public void drive(int mode, List<LatLonPoint> passedByPoints,
                      List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, mode, passedByPoints, avoidpolygons, avoidRoad);
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
    }

    /**
     * Searches with no waypoints, no areas and no road to avoid.
     */
    public void drive(int mode) {
        drive(mode, null, null, null);
    }

    /**
     * Uses mode 0 with the same empty options.
     */
    public void drive() {
        drive(0);
    }


    public void ride() {
        RouteSearch.RideRouteQuery ridingQuery = new RouteSearch.RideRouteQuery(fromAndTo);// 参数表示路径规划的起点和终点
        mRouteSearch.calculateRideRouteAsyn(ridingQuery);// 异步路径规划骑行模式查询
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // With no drive callback set, the result is dropped without any notice.
        if (driveCallback != null) {
            driveCallback.onDriveRouteSearched(result, code);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {

    }


    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
        if (rideCallback != null) {
            rideCallback.onRideRouteSearched(result, code);
        }
    }
}
