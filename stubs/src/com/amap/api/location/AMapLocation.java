// Stand-in for the AMap location SDK: a location fix as handed to an AMapLocationListener.
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike the AMap SDK's fix, this one has no address fields.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
