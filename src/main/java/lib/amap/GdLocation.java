/*
 * Wraps an AMap location client with chainable setters that fill one option object. The client
 * sees those options only when start() hands them over, so settings made after start() wait for
 * the next start(). stop() detaches the options and the listener before stopping.
 */
package lib.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GdLocation {

    private AMapLocationClient client;
    private AMapLocationClientOption option;

    public GdLocation(Context ctx) {

        client = new AMapLocationClient(ctx);

        option = new AMapLocationClientOption();
    }

    public GdLocation setLocationListener(AMapLocationListener listener) {

        client.setLocationListener(listener);
        return this;
    }

    /**
     * Hands out the same option object that start() applies, so changes made through it take
     * effect at the next start().
     */
    public AMapLocationClientOption getOption() {
        return option;
    }

    public GdLocation setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose purpose) {
        option.setLocationPurpose(purpose);
        return this;
    }

    public GdLocation setLocationMode(AMapLocationClientOption.AMapLocationMode locationMode) {
        option.setLocationMode(locationMode);
        return this;
    }

    public GdLocation setInterval(int interval) {
        option.setInterval(interval);
        return this;
    }


    public GdLocation setOnce(boolean once) {
        option.setOnceLocation(once);
        return this;
    }

    public GdLocation setOnceLastest(boolean once) {
        option.setOnceLocationLatest(once);
        return this;
    }


    public void start() {
        client.setLocationOption(option);
        client.startLocation();
    }

    /**
     * The held option object is left untouched, so start() can reuse it. setLocationListener must
     * be called again first to receive results.
     */
    public void stop() {
        client.setLocationOption(null);
        client.setLocationListener(null);
        client.stopLocation();
    }
}
