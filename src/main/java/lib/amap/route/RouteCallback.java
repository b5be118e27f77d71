/*
 * Base for the route callbacks, with no-op or logging hooks to override. routePointList is the
 * point buffer that each subclass clears and refills on every search.
 */
package lib.amap.route;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteCallback {
    private final String TAG = getClass().getSimpleName();
    protected List<LatLonPoint> routePointList = new ArrayList<>();


    public void routeFail() {

    }

    public void distanceResult(float distance, float duration) {
        Log.i(TAG, "result: distance: " + distance + ", duration: " + duration);
    }

    public void onRouteLineResult(List<LatLng> points) {
    }

}
