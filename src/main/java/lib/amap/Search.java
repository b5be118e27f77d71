/*
 * Wraps AMap's geocoder in both directions: address to coordinates and coordinates to address.
 * Each instance registers itself as the geocoder's listener when build creates it. geo and reGeo
 * start asynchronous queries, and the two listener methods pass each result to the matching
 * callback if one is set. Non-success codes are logged but still forwarded, so callbacks must
 * check resCode before using the result.
 */
package lib.amap;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.lang.ref.WeakReference;

public class Search implements GeocodeSearch.OnGeocodeSearchListener {
    public interface GeoResultCallback {

        void onGeoResult(GeocodeResult geocodeResult, int resCode);
    }

    public interface ReGeoResultCallback {

        void onReGeoResult(RegeocodeResult regeocodeResult, int resCode);
    }

    private static final String TAG = "gd map geo Search";
    private Search(Context context) {

        ctx = new WeakReference<>(context);
        search = new GeocodeSearch(ctx.get());
        search.setOnGeocodeSearchListener(this);
    }


    private WeakReference<Context> ctx;
    private GeocodeSearch search;

    /**
     * There is one callback per direction on each instance. Several queries of the same kind on
     * one object all report to the same callback, which is read when each result arrives.
     */
    private GeoResultCallback geoResultCallback;
    private ReGeoResultCallback reGeoResultCallback;



    public void geo(String address, String cityCode) {
        GeocodeQuery query = new GeocodeQuery(address, cityCode);
        search.getFromLocationNameAsyn(query);
    }

    /**
     * The distance is the search radius around the point, in metres, and "autonavi" selects AMap's
     * own coordinate system for the point.
     */
    public void reGeo(double lat, double lng, int distance) {

        LatLonPoint point = new LatLonPoint(lat, lng);
        RegeocodeQuery query = new RegeocodeQuery(point, distance, "autonavi");
        search.getFromLocationAsyn(query);
    }


    public Search setGeoResultCallback(GeoResultCallback callback) {
        this.geoResultCallback = callback;
        return this;
    }

    public Search setReGeoResultCallback(ReGeoResultCallback callback) {
        this.reGeoResultCallback = callback;
        return this;
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resCode) {

        if (resCode != 1000) {

            Log.i(TAG, "onRegeocodeSearched: " + resCode);
        }
        if (reGeoResultCallback != null) {
            reGeoResultCallback.onReGeoResult(regeocodeResult, resCode);
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resCode) {

        if (1000 != resCode) {
            Log.i(TAG, "onGeocodeSearched: " + resCode);
        }
        if(geoResultCallback != null){
            geoResultCallback.onGeoResult(geocodeResult, resCode);
        }

    }


    public static Search build(Context ctx){

        return new Search(ctx);
    }
}
