// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): offline geocoder answering from its query on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** AMap's success code, and its code for an invalid parameter. */
    private static final int CODE_SUCCESS = 1000, CODE_INVALID_PARAMETER = 1901;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers with the queried name (no web service to resolve it to a place). */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        main.post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                if (query == null) listener.onGeocodeSearched(null, CODE_INVALID_PARAMETER);
                else listener.onGeocodeSearched(new GeocodeResult(query), CODE_SUCCESS);
            }
        });
    }

    /** Answers with the query point as the formatted address, "lat,lng" to 6 decimals. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        main.post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                if (query == null || query.point == null) {
                    listener.onRegeocodeSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                String address = String.format(Locale.US, "%.6f,%.6f",
                        query.point.getLatitude(), query.point.getLongitude());
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), CODE_SUCCESS);
            }
        });
    }
}
