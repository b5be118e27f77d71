/*
 * Draws on the map held by the MapFrg base class. startWay marks both ends of a trip and asks for
 * a ride or drive route, and the route's points come back as a polyline. addFence puts a filled
 * circle around a point. Both use the base class's map, so that map must be ready first.
 */
package com.belranor.qmcs.frag;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.belranor.qmcs.R;

import java.util.List;

import lib.amap.MapFrg;
import lib.amap.route.DriveRouteSearchCallback;
import lib.amap.route.RideRouteSearchCallback;
import lib.amap.route.Route;
import lib.amap.route.RouteLine;

public class AMapDetailFrg extends MapFrg {


    /**
     * Only defers to the base class, so this page adds no overlays of its own at setup.
     */
    @Override protected void addOverlays() {
        super.addOverlays();
    }

    public void startWay(final LatLng from, final LatLng to, int way_type) {
        // The route search takes LatLonPoint while the markers take LatLng, so the same two points
        // are kept in both forms.
        LatLonPoint start = new LatLonPoint(from.latitude, from.longitude);
        LatLonPoint end = new LatLonPoint(to.latitude, to.longitude);

        addMarker(from, BitmapDescriptorFactory.fromResource(R.mipmap.icon_route_start));
        addMarker(to, BitmapDescriptorFactory.fromResource(R.mipmap.icon_route_end));

        Route route = Route.build(getContext()).fromAndTo(start, end);
        // A way_type of 0 or below picks a ride route and 1 or above picks a drive route; e.g. 0
        // rides and 2 drives.
        if (way_type < 1)
            route.setRideCallback(new RideRouteSearchCallback(true) {
                @Override public void onRouteLineResult(List<LatLng> points) {
                    addPolyLine(RouteLine.build().addPoints(points).buildPolylineOpt());
                }
            }).ride();
        else
            route.setDriveCallback(new DriveRouteSearchCallback(true) {
                @Override public void onRouteLineResult(List<LatLng> points) {
                    addPolyLine(RouteLine.build().addPoints(points).buildPolylineOpt());
                }
            }).drive();
    }

    public void addFence(LatLng point, int radius) {
        // Both colours are ARGB ints with the same RGB. The fill alpha 0x77 (about 47% opaque)
        // lets the map show through, and the stroke alpha 0xDD (about 87%) keeps the edge clear.
        CircleOptions circleOptions = new CircleOptions().center(point)
                .fillColor(0x7721CDAA)
                .radius(radius)
                .strokeWidth(5)
                .strokeColor(0xDD21CDAA);

        mMap.addCircle(circleOptions);
    }

}
