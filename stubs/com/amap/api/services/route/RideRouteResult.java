// Stand-in for the AMap search SDK (com.amap.api.services.route): the paths found by a ride route search.
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {

    private final List<RidePath> paths;

    RideRouteResult(List<RidePath> paths) {
        this.paths = paths;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
