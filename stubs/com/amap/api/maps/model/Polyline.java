// Stand-in for the AMap map SDK (com.amap.api.maps.model): a polyline added to the map.
package com.amap.api.maps.model;

public final class Polyline {
}
