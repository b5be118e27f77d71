// Stand-in for the AMap location SDK (com.amap.api.location): options of AMapLocationClient (interval, once-location).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    long interval = 2000;
    boolean onceLocation;

    /**
     * This setter, setLocationMode and setOnceLocationLatest keep nothing in this stub, while
     * AMap's option stores each of these settings.
     */
    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between continuous fixes. */
    public AMapLocationClientOption setInterval(long millis) {
        interval = millis;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }
}
