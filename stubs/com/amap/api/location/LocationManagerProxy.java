// Stand-in for the AMap (Gaode) location SDK, which needs a device and AMap's servers.
package com.amap.api.location;

import android.content.Context;
import android.util.Log;

/**
 * Makes up no fixes: it logs what the device is asked, under the tag "LocationManagerProxy", and
 * whoever plays the SDK hands fixes to the listener's onLocationChanged(AMapLocation).
 */
public class LocationManagerProxy {
    private static final String TAG = "LocationManagerProxy";
    private boolean destroyed;

    public static LocationManagerProxy getInstance(Context context) {
        Log.i(TAG, "getInstance");
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        Log.i(TAG, "setGpsEnable " + enable);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (destroyed) {
            throw new IllegalStateException("destroyed");
        }
        Log.i(TAG, "requestLocationData " + provider + " " + minTime + " " + minDistance);
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (destroyed) {
            throw new IllegalStateException("destroyed");
        }
        Log.i(TAG, "removeUpdates");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        destroyed = true;
    }
}
