// Stand-in for the AMap map SDK (com.amap.api.maps.model): the style of the my-location dot (no dot is drawn).
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
