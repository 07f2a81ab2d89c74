// Stand-in for the AMap SDK: the switches for the map's own controls and gestures.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = false;
    private boolean zoomGesturesEnabled = true;
    private boolean scaleControlsEnabled = false;
    private boolean myLocationButtonEnabled = false;

    UiSettings() {
    }

    /**
     * These setters only store the flag here, whereas the real UiSettings shows or hides the
     * control.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
