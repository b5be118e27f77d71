/*
 * Hosts an AMap map view in a support-library fragment and gives subclasses helpers for markers,
 * circles, polylines and camera moves. onCreate keeps the activity weakly, runs readIntent and
 * readArgBundle, then asks for runtime permissions. onCreateView builds the map and calls
 * setUpMapView, and onActivityCreated creates the MapView before running setUpLoc, startLoc and
 * addOverlays in that order. The fragment's lifecycle calls are passed on to the MapView, which
 * needs them to render, pause and free resources.
 */
package lib.amap;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.belranor.qmcs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MapFrg extends Fragment implements AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {

    private static final String TAG = "MapFrg";
    /**
     * Held weakly so the fragment does not keep a destroyed activity alive; each use reads it with
     * get(), so those calls expect the activity to still be attached.
     */
    WeakReference<Activity> mAtyRef;
    protected AMap mMap;
    private static final int SDK_PERMISSION_REQUEST = 239;
    MyLocationStyle mLocStyle;
    MapView mMapView;
    UiSettings mMapSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity act = getActivity();
        mAtyRef = new WeakReference<>(act);

        // These hooks run before the permission request and before any view or map exists, so they
        // suit reading inputs only.
        readIntent();
        readArgBundle(getArguments());

        reqPermissions();
    }

    private void reqPermissions() {
        // Runtime permissions exist only from API 23 on; older versions grant them at install, so
        // nothing is asked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();

            // Location permissions are listed whenever missing, while storage and phone state go
            // through addPermission, which leaves a permission out when a rationale should be
            // shown.
            if (mAtyRef.get().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (mAtyRef.get().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
            // An empty list means everything is granted or held back for a rationale, and no
            // dialog appears.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Called only inside the API 23 check in reqPermissions, as the annotation requires. Returns
     * false only when the permission was added to the list; granted ones and those needing a
     * rationale return true.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (mAtyRef.get().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied. mMap and
        // mMapSet exist only from here on, so the overlay and camera methods must not run earlier.
        // A view made again (e.g. back from the back stack) replaces the old map view, which is
        // destroyed here; the last one is destroyed in onDestroy.
        if (mMapView != null) mMapView.onDestroy();
        mMapView = (MapView) inflater.inflate(R.layout.frg_map, null);
        mMap = mMapView.getMap();
        mMapSet = mMap.getUiSettings();
        mLocStyle = new MyLocationStyle();

        setUpMapView();

        mMap.setMyLocationStyle(mLocStyle);

        return mMapView;
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Only logs the marker's id and position; returning false leaves the map's default click
     * handling for the marker in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        String markerId = marker.getId();
        String markerPos = marker.getPosition().latitude + "," + marker.getPosition().longitude;

        Log.i(TAG, "onMarkerClick: id :" + markerId + " pos :" + markerPos);
        return false;
    }

    /**
     * An anchor of 0.5, 0.5 centres the icon over the position.
     */
    public Marker addMarker(LatLng loc, BitmapDescriptor markImg, boolean draggable) {
        MarkerOptions  mMarkerOp = new MarkerOptions()
                .position(loc)
                .icon(markImg)
                .draggable(draggable)
                .anchor(0.5f, 0.5f);
        Marker marker = mMap.addMarker(mMarkerOp);
        return marker;
    }

    /**
     * Uses the same centred anchor as the bitmap overload; the icon is built from the view when
     * the marker is added.
     */
    public Marker addMarker(LatLng loc, View markerView) {
        return addMarker(loc, markerView, 0.5f, 0.5f);
    }

    public Marker addMarker(LatLng loc, View markerView, float markerX, float markerY) {
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions  mMarkerOp = new MarkerOptions()
                .position(loc)
                .icon(bd)
                .anchor(markerX, markerY);
        Marker marker = mMap.addMarker(mMarkerOp);
        return marker;
    }

    /**
     * The resource and descriptor overloads both end in the three-argument form with dragging off.
     */
    public Marker addMarker(LatLng loc, @DrawableRes int markImg) {
        return addMarker(loc, BitmapDescriptorFactory.fromResource(markImg));
    }

    public Marker addMarker(LatLng loc, BitmapDescriptor markImg) {
        return addMarker(loc, markImg, false);
    }


    /**
     * The radius is in metres, as AMap circles take it.
     */
    public void addFence(LatLng loc, double radius, int bgColor, int strokeColor, int strokeWidth ) {

        CircleOptions circleOp = new CircleOptions()
                .center(loc)
                .fillColor(bgColor)
                .strokeColor(strokeColor)
                .radius(radius)
                .strokeWidth(strokeWidth);

        mMap.addCircle(circleOp);

    }

    public void cleanOverlay(){
        mMap.clear();
    }

    public Polyline addPolyLine(PolylineOptions polyOpts){

        Polyline polyline = mMap.addPolyline(polyOpts);
        return polyline;
    }


    /**
     * These five empty hooks are called at fixed points: readIntent and readArgBundle in onCreate,
     * the other three in onActivityCreated after the MapView is created.
     */
    protected void readIntent() {

    }

    protected void readArgBundle(Bundle argBundle) {

    }

    protected void setUpLoc() {

    }

    protected void startLoc() {

    }

    protected void addOverlays(){

    }

    /**
     * Runs from onCreateView before the location style is set on the map, so changes to mLocStyle
     * here or in an override take effect. An override that skips super loses both map listeners.
     */
    protected void setUpMapView() {
        mMapSet.setScaleControlsEnabled(false);
        mMapSet.setCompassEnabled(false);

        // 显示或者隐藏自己当前位置
        mLocStyle.myLocationType(0);


        // The fragment itself receives marker clicks and my-location changes through the two
        // interfaces it implements.
        mMap.setOnMarkerClickListener(this);
        mMap.setOnMyLocationChangeListener(this);
    }

    @Override
    public void onMyLocationChange(Location location) {

        Log.d(TAG, "onMyLocationChange: "+ location.getLatitude() +","+ location.getLongitude());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so mMapView exists. It is created with the saved bundle
        // before the hooks add location logic or overlays.
        mMapView.onCreate(savedInstanceState);
        setUpLoc();
        startLoc();
        addOverlays();
    }


    /**
     * Creates a fresh one-shot client on each call. The first fix moves the camera there at zoom
     * 18; a failed fix (no permission, no signal) leaves the camera where it is.
     */
    public void moveCameraToCurrentLocation() {

        // The client takes the activity as its context, so this needs the fragment attached.
        GdLocation gdLocation = new GdLocation(mAtyRef.get());
        // One-shot mode is set on the option object directly; start() then applies it together
        // with the high-accuracy mode.
        gdLocation.getOption().setOnceLocation(true);
        gdLocation.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        gdLocation.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A non-zero error code marks a failed fix; only a successful one moves the camera
                // and logs the coordinates and address.
                if (aMapLocation.getErrorCode() != 0) return;

                LatLng loc = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                moveCamera(loc, 18);

                Log.i(TAG, "onLocationChanged: " + "\n" + aMapLocation.getLatitude() + "\n" + aMapLocation.getLongitude());

                Log.i(TAG, "onLocationChanged: " + aMapLocation.getAddress() + "\n" + aMapLocation.getAdCode());

            }
        }).start();

    }

    public void moveCamera(double lat, double lng) {
        moveCamera(new LatLng(lat, lng));
    }

    /**
     * newLatLng keeps the current zoom level, and moveCamera jumps without animation.
     */
    public void moveCamera(LatLng loc) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(loc);
        mMap.moveCamera(cameraUpdate);
    }

    public void moveCamera(LatLng loc, int zoom) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, zoom);
        mMap.moveCamera(cameraUpdate);
    }

    /**
     * The padding is kept between the bounds and the map edges, so both ends stay in view away
     * from the border.
     */
    public void moveCameraBounds(LatLngBounds bounds, int padding) {

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mMap.moveCamera(cameraUpdate);
    }

    /**
     * The southwest corner takes the lower latitude and longitude of the two points, the northeast
     * corner the higher ones.
     */
    public void setCameraBounds(LatLng startLoc, LatLng destLoc, int padding) {
        // Example: start 30.5, 120.2 and destination 30.1, 120.6 give southwest 30.1, 120.2 and
        // northeast 30.5, 120.6, whichever point is passed first.
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(Math.min(startLoc.latitude, destLoc.latitude), Math.min(startLoc.longitude, destLoc.longitude)),
                new LatLng(Math.max(startLoc.latitude, destLoc.latitude), Math.max(startLoc.longitude, destLoc.longitude)));
        moveCameraBounds(bounds, padding);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume, pause and save-state keeps the MapView in step with the fragment; the
        // saved bundle reaches mMapView.onCreate in onActivityCreated.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
