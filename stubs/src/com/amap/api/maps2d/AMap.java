// Stand-in for the AMap SDK: the map behind a MapView; it keeps markers, lines, camera, map type, listeners and my location.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f);
    private int mapType = MAP_TYPE_NORMAL;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindow;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private boolean paused;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    mapView.invalidate();
                }
            };

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            showInfoWindowOf(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                closeInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    /** Removes every marker and line (and the info window shown for a marker). */
    public void clear() {
        closeInfoWindow();
        markers.clear();
        polylines.clear();
        mapView.invalidate();
    }

    public void invalidate() {
        mapView.invalidate();
    }

    /**
     * The camera jumps at once here, with none of the real SDK's animation, and the listener gets
     * onCameraChange and then onCameraChangeFinish inside this same call.
     */
    public void animateCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        camera = new CameraPosition(target, zoom, camera.bearing);
        mapView.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * The type is only stored, because this stub draws no tiles, whereas the real map changes what
     * it shows.
     */
    public void setMapType(int type) {
        mapType = type;
        mapView.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        stopLocation();
        locationSource = source;
        if (myLocationEnabled) {
            startLocation();
        }
    }

    /** Turning my location on activates the location source; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocation();
        } else {
            stopLocation();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last location the location source gave the map, or null before the first one. */
    public Location getMyLocation() {
        return myLocation;
    }

    // What a user does on the map, for tests (the stand-in draws nothing to touch).

    /** A tap on a marker: the marker click listener, then, unless it returned true, the marker's info window. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    // What the map keeps, for tests.

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    /** The view of the info window shown now, or null when none is shown. */
    public View getShownInfoWindow() {
        return infoWindow;
    }

    // Called by MapView.

    void onResume() {
        paused = false;
        if (myLocationEnabled) {
            startLocation();
        }
    }

    void onPause() {
        paused = true;
        stopLocation();
    }

    void onDestroy() {
        stopLocation();
    }

    private void startLocation() {
        if (locationSource != null && !locationActive && !paused) {
            locationActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void stopLocation() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void showInfoWindowOf(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        closeInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            if (marker.getTitle() == null && marker.getSnippet() == null) {
                return;
            }
            // With no adapter view, the stub builds a plain TextView of title and snippet and
            // centres it in the MapView, not above the marker as the real map does.
            TextView text = new TextView(mapView.getContext());
            StringBuilder sb = new StringBuilder();
            if (marker.getTitle() != null) {
                sb.append(marker.getTitle());
            }
            if (marker.getSnippet() != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(marker.getSnippet());
            }
            text.setText(sb);
            view = text;
        }
        infoWindowMarker = marker;
        infoWindow = view;
        mapView.showInfoWindow(view);
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            mapView.hideInfoWindow(infoWindow);
        }
        infoWindowMarker = null;
        infoWindow = null;
    }
}
