// Stand-in for the AMap location SDK: provider names for LocationManagerProxy.
package com.amap.api.location;

public final class LocationProviderProxy {
    /** Network (cell and Wi-Fi) positioning; handed to Android's network provider. */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
