// Stand-in for the AMap search SDK (com.amap.api.services.route): walk route result (never produced; only the callback type).
package com.amap.api.services.route;

public class WalkRouteResult {

    private WalkRouteResult() {
    }
}
