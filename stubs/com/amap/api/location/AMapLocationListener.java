// Stand-in for the AMap (Gaode) location SDK, which needs a device and AMap's servers.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the fixes that {@link LocationManagerProxy} was asked for.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

}
