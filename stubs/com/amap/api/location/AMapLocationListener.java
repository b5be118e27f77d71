// Stand-in for the AMap location SDK (com.amap.api.location): callback receiving each fix of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
