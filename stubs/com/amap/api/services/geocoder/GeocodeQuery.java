// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a forward geocoding query (the place name; the city is not kept).
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }

    public String getLocationName() {
        return locationName;
    }
}
