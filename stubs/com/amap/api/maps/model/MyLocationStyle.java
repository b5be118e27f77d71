// Stand-in for the AMap map SDK (com.amap.api.maps.model): the style of the my-location dot (only its type is kept).
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
