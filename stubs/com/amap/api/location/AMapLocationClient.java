// Stand-in for the AMap location SDK (com.amap.api.location): hands on the fixes of Android's LocationManager on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private LocationListener updates;
    /** Bumped by stopLocation so that a fix posted earlier is no longer delivered. */
    private int session;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** null falls back to the default option at the next start. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts the last known fix (GPS, then network, then passive or any enabled provider). Unless
     * once-location is set, updates are then requested at the option's interval; in once mode
     * without a last known fix, the first update is delivered and updates are removed.
     */
    public void startLocation() {
        stopLocation();
        final LocationManager lm = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When no LocationManager is found, or every provider request fails, the stub returns
        // without calling the listener, unlike AMap's client, which reports a failed fix to the
        // listener with a nonzero error code.
        if (lm == null) return;
        final AMapLocationClientOption opt = option != null ? option : new AMapLocationClientOption();
        final Location last = lastKnown(lm);
        final int current = session;
        if (last != null) {
            main.post(new Runnable() {
                @Override public void run() {
                    if (current == session) deliver(last);
                }
            });
            if (opt.onceLocation) return;
        }
        updates = new LocationListener() {
            @Override public void onLocationChanged(Location fix) {
                if (opt.onceLocation) stopLocation();
                deliver(fix);
            }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
            @Override public void onProviderEnabled(String provider) { }
            @Override public void onProviderDisabled(String provider) { }
        };
        List<String> all = providers(lm, false);
        boolean requested = false;
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(p)) requested |= request(lm, p, opt.interval);
        }
        if (!requested && all.contains(LocationManager.PASSIVE_PROVIDER)) {
            request(lm, LocationManager.PASSIVE_PROVIDER, opt.interval);
        }
    }

    public void stopLocation() {
        session++;
        if (updates != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) lm.removeUpdates(updates);
            updates = null;
        }
    }

    private boolean request(LocationManager lm, String provider, long interval) {
        try {
            lm.requestLocationUpdates(provider, Math.max(0, interval), 0f, updates, Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static Location lastKnown(LocationManager lm) {
        List<String> order = new ArrayList<>();
        order.add(LocationManager.GPS_PROVIDER);
        order.add(LocationManager.NETWORK_PROVIDER);
        order.add(LocationManager.PASSIVE_PROVIDER);
        order.addAll(providers(lm, true));
        for (String p : order) {
            try {
                Location fix = lm.getLastKnownLocation(p);
                if (fix != null) return fix;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    private static List<String> providers(LocationManager lm, boolean enabledOnly) {
        try {
            List<String> list = enabledOnly ? lm.getProviders(true) : lm.getAllProviders();
            return list != null ? list : new ArrayList<String>();
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    private void deliver(Location fix) {
        AMapLocationListener l = listener;
        // Android providers give WGS-84 coordinates, and the stub passes them on unchanged, unlike
        // AMap's client, which gives GCJ-02 coordinates inside mainland China.
        if (l != null) l.onLocationChanged(fix instanceof AMapLocation ? (AMapLocation) fix : new AMapLocation(fix));
    }
}
