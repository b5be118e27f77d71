/*
 * Carries a latitude, longitude and area code in one object with public, mutable fields; toString
 * prints all three.
 */
package com.belranor.qmcs.model.eventbus;

/**
 *
 * 包含经纬度等的对象
 */
public class LocPosEvent {

    public double lat;
    public double lng;
    public String adCode;

    public LocPosEvent(double lat, double lng, String adCode) {
        this.lat = lat;
        this.lng = lng;
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        return "LocPosEvent{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", adCode='" + adCode + '\'' +
                '}';
    }
}
