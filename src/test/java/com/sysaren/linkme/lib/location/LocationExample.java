package com.sysaren.linkme.lib.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The library's example: a host that locates, listens and reads the last fix, while this class
 * plays the AMap SDK by handing fixes to the library. Run it with mvn -B test -Dtest=LocationExample.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out; // the host's log shows what the SDK is asked
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This instance is also handed fixes as an AMapLocationListener, so the cast in hand
        // requires the instance to implement that interface.
        ILibLocationContract location = ILibLocationContract.Factory.getInstance();
        location.init(app);
        location.addListener(fix -> System.out.println("  listener got " + describe(fix)));
        location.requestLocationUpdate();

        // Each successful fix reaches the listener and replaces what getCurrentLocation returns.
        hand(app, location, 121.4737, 31.2304, "Shanghai", 0);
        hand(app, location, 116.4074, 39.9042, "Beijing", 0);
        // Error 33 reaches no listener, leaves Beijing as the current location, and turns
        // noLocationInfo true.
        hand(app, location, 0, 0, null, 33);

        location.removeLocationUpdate();
    }

    /** Plays the SDK: hands one fix to the library, then prints what the library keeps. */
    private static void hand(Context context, ILibLocationContract location, double longitude, double latitude, String city, int errorCode) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setAccuracy(25.0f);
        fix.setCountry("China");
        fix.setProvince(city);
        fix.setCity(city);
        // A null city gives a null address rather than "null centre".
        fix.setAddress(city == null ? null : city + " centre");
        fix.setAMapException(new AMapLocation.AMapException(errorCode, errorCode == 0 ? "success" : "no location info"));
        System.out.println("SDK hands over " + city + " (" + longitude + ", " + latitude + "), error code " + errorCode);
        ((AMapLocationListener) location).onLocationChanged(fix);
        System.out.println("  getCurrentLocation: " + describe(location.getCurrentLocation()));
        System.out.println("  noLocationInfo: " + context.getSharedPreferences(LibLocationConstants.GAODE_CACHE_INFO, Context.MODE_PRIVATE)
                .getBoolean(LibLocationConstants.NO_LOCATION_INFO, false));
    }

    /**
     * Prints "null" until the first successful fix.
     */
    private static String describe(com.sysaren.linkme.lib.location.entity.Location fix) {
        return fix == null ? "null" : fix.getType() + " " + fix.getLongitude() + ", " + fix.getLatitude() + " " + fix.getCountry()
                + " " + fix.getProvince() + " " + fix.getCity() + " " + fix.getAddress() + " accuracy " + fix.getAccuracy()
                + " altitude " + fix.getAltitude();
    }
}
