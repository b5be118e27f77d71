// Stand-in for the AMap map SDK (com.amap.api.maps): keeps the overlays, camera and listeners of a MapView and draws them plainly.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** Metres per degree of latitude on the mean earth sphere. */
    private static final double METRES_PER_DEGREE = 6371008.8 * Math.PI / 180;
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Polyline, PolylineOptions> polylines = new LinkedHashMap<>();
    private final Map<Circle, CircleOptions> circles = new LinkedHashMap<>();
    private OnMarkerClickListener markerClickListener;

    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    /** Bounds waiting for the view size, resolved into target and zoom at the next draw. */
    private LatLngBounds bounds;
    private int boundsPadding;

    /** Projection of the last draw: centre pixel and pixels per degree of latitude/longitude. */
    private float centreX, centreY;
    private double pxPerDegLat, pxPerDegLng;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline();
        polylines.put(polyline, options);
        view.postInvalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.put(circle, options);
        view.postInvalidate();
        return circle;
    }

    /** Removes all markers, polylines and circles. */
    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        view.postInvalidate();
    }

    /** All markers on the map, in the order added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Read-back: all polylines on the map, in the order added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines.keySet());
    }

    /** Read-back: all circles on the map, in the order added. */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles.keySet());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This is ignored in this stub, while AMap applies the style to its my-location layer; no
     * location dot is drawn here.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is dropped, so it is never called, unlike AMap, which reports each my-location
     * change to it.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            bounds = update.bounds;
            boundsPadding = update.padding;
            target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        } else {
            bounds = null;
            target = update.target;
            if (update.zoom != null) zoom = clampZoom(update.zoom);
        }
        view.postInvalidate();
    }

    private static float clampZoom(double z) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** Web-map scale: 256 px (times density) for the world's 360 degrees at zoom 0. */
    private static double pxPerDegree(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom) / 360;
    }

    /**
     * Unlike AMap, no map tiles are drawn; only circles, polylines and markers are painted, on a
     * flat projection whose longitude scale is shrunk by the cosine of the target latitude.
     */
    void draw(Canvas canvas, int width, int height, float density) {
        if (width <= 0 || height <= 0 || target == null) return;
        double cos = Math.max(0.01, Math.cos(Math.toRadians(target.latitude)));
        if (bounds != null) {
            double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double spanLng = (bounds.northeast.longitude - bounds.southwest.longitude) * cos;
            double availW = Math.max(1, width - 2 * boundsPadding), availH = Math.max(1, height - 2 * boundsPadding);
            double fit = Math.min(spanLng > 0 ? availW / spanLng : Double.MAX_VALUE,
                    spanLat > 0 ? availH / spanLat : Double.MAX_VALUE);
            zoom = clampZoom(Math.log(fit * 360 / (256 * density)) / Math.log(2));
            bounds = null;
        }
        centreX = width / 2f;
        centreY = height / 2f;
        pxPerDegLat = pxPerDegree(zoom, density);
        pxPerDegLng = pxPerDegLat * cos;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (CircleOptions c : circles.values()) {
            if (c.getCenter() == null) continue;
            float r = (float) (c.getRadius() / METRES_PER_DEGREE * pxPerDegLat);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(x(c.getCenter()), y(c.getCenter()), r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(c.getStrokeColor());
            paint.setStrokeWidth(c.getStrokeWidth());
            canvas.drawCircle(x(c.getCenter()), y(c.getCenter()), r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions p : polylines.values()) {
            Path path = new Path();
            for (int i = 0; i < p.getPoints().size(); i++) {
                LatLng pt = p.getPoints().get(i);
                if (i == 0) path.moveTo(x(pt), y(pt));
                else path.lineTo(x(pt), y(pt));
            }
            paint.setColor(p.getColor());
            paint.setStrokeWidth(p.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            MarkerOptions m = marker.getOptions();
            RectF r = markerRect(m, density);
            if (r == null) continue;
            Bitmap bmp = iconOf(m);
            if (bmp != null) {
                canvas.drawBitmap(bmp, null, r, paint);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
        }
    }

    /** Marker click: the topmost marker drawn under the point, if a listener is set. */
    boolean tap(float px, float py) {
        if (markerClickListener == null || pxPerDegLat == 0) return false;
        float density = view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            RectF r = markerRect(markers.get(i).getOptions(), density);
            if (r != null && r.contains(px, py)) return markerClickListener.onMarkerClick(markers.get(i));
        }
        return false;
    }

    private static Bitmap iconOf(MarkerOptions m) {
        BitmapDescriptor icon = m.getIcon();
        return icon == null ? null : icon.getBitmap();
    }

    private RectF markerRect(MarkerOptions m, float density) {
        if (m.getPosition() == null) return null;
        Bitmap bmp = iconOf(m);
        float w = bmp != null ? bmp.getWidth() : 12 * density;
        float h = bmp != null ? bmp.getHeight() : 12 * density;
        float left = x(m.getPosition()) - m.getAnchorU() * w;
        float top = y(m.getPosition()) - m.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private float x(LatLng p) {
        return (float) (centreX + (p.longitude - target.longitude) * pxPerDegLng);
    }

    private float y(LatLng p) {
        return (float) (centreY - (p.latitude - target.latitude) * pxPerDegLat);
    }
}
