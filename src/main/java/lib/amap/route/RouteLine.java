/*
 * Fluent builder that gathers route points and line style into one PolylineOptions for drawing a
 * route on the map.
 */
package lib.amap.route;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class RouteLine {

    private PolylineOptions options;

    public static RouteLine build() {
        return new RouteLine();
    }

    public RouteLine() {
        options = new PolylineOptions();
    }

    public RouteLine addPoints(List<LatLng> points) {
        options.addAll(points);
        return this;
    }

    public RouteLine width(int width) {
        options.width(width);
        return this;
    }

    public RouteLine color(int color) {
        options.color(color);
        return this;
    }

    public RouteLine texture(BitmapDescriptor textureDescriptor) {
        // Switches the line to texture drawing as well as setting the texture itself.
        options.setUseTexture(true).setCustomTexture(textureDescriptor);
        return this;
    }

    /**
     * Returns the held options object itself, so later calls on this RouteLine still change it.
     */
    public PolylineOptions buildPolylineOpt() {
        return options;
    }

}
