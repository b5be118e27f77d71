// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the answer to a forward geocoding query.
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private final GeocodeQuery query;

    GeocodeResult(GeocodeQuery query) {
        this.query = query;
    }

    public GeocodeQuery getGeocodeQuery() {
        return query;
    }
}
