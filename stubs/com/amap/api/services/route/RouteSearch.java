// Stand-in for the AMap search SDK (com.amap.api.services.route): offline route search answering straight legs on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /**
         * The mode, avoid-polygon and avoid-road arguments are dropped here. The AMap service uses
         * them to choose and shape its routes, but this stub returns the same straight-leg path
         * whatever they are.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** AMap's success code, and its code for an invalid parameter. */
    private static final int CODE_SUCCESS = 1000, CODE_INVALID_PARAMETER = 1901;
    /** Plain travel speeds in metres per second. */
    private static final double RIDE_SPEED = 4, DRIVE_SPEED = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** One path of straight legs from start via the passed-by points to the end, no tolls. */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        main.post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                List<LatLonPoint> stops = query == null ? null : stops(query.fromAndTo, query.passedByPoints);
                if (stops == null) {
                    listener.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                List<DriveStep> steps = new ArrayList<>();
                for (int i = 1; i < stops.size(); i++) {
                    float d = distance(stops.get(i - 1), stops.get(i));
                    // Each step's time is its straight length divided by the fixed drive speed;
                    // for example, 5000 m gives 500 s. The AMap service instead reports the time
                    // for the actual road route.
                    steps.add(new DriveStep(d, (float) (d / DRIVE_SPEED), leg(stops, i)));
                }
                listener.onDriveRouteSearched(new DriveRouteResult(
                        Collections.singletonList(new DrivePath(steps))), CODE_SUCCESS);
            }
        });
    }

    /** One path with one straight step from start to end. */
    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        main.post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                List<LatLonPoint> stops = query == null ? null : stops(query.fromAndTo, null);
                if (stops == null) {
                    listener.onRideRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                float d = distance(stops.get(0), stops.get(1));
                float t = (float) (d / RIDE_SPEED);
                RideStep step = new RideStep(d, t, leg(stops, 1));
                listener.onRideRouteSearched(new RideRouteResult(Collections.singletonList(
                        new RidePath(d, t, Collections.singletonList(step)))), CODE_SUCCESS);
            }
        });
    }

    /** Start, passed-by points, end; null when start or end is missing. */
    private static List<LatLonPoint> stops(FromAndTo fromAndTo, List<LatLonPoint> via) {
        if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) return null;
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(fromAndTo.from);
        if (via != null) {
            for (LatLonPoint p : via) if (p != null) stops.add(p);
        }
        stops.add(fromAndTo.to);
        return stops;
    }

    private static List<LatLonPoint> leg(List<LatLonPoint> stops, int i) {
        return new ArrayList<>(Arrays.asList(stops.get(i - 1), stops.get(i)));
    }

    /** Great-circle distance in metres. */
    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
