/*
 * Checks the location library against the AMap stub, which only logs each SDK call under the tag
 * LocationManagerProxy. The tests read those log lines back to see what was asked, then play the
 * SDK by passing made-up fixes straight to onLocationChanged. Fixes come from fix(), which varies
 * only the error code and the longitude, so the longitude that is kept shows which fix won. The
 * no-location flag is read back from shared preferences. Each test gets a fresh
 * LibLocationContractImpl from setUp, but the first test goes through the factory instead.
 */
package com.sysaren.linkme.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.sysaren.linkme.lib.location.entity.Location;
import com.sysaren.linkme.lib.location.forbidden.LibLocationContractImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LibLocationContractImplTest {
    /**
     * Logged form of requestLocationData: provider, minimum time in ms and minimum distance. The
     * first request passes -1 as the time and the periodic one 300000 ms (five minutes), both with
     * 15.0 as the distance.
     */
    private static final String FIRST = "requestLocationData lbs -1 15.0";
    private static final String PERIODIC = "requestLocationData lbs 300000 15.0";

    private Application app;
    private LibLocationContractImpl impl;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        impl = new LibLocationContractImpl();
    }

    /**
     * Each entry is one call the library made on the SDK stub, in call order.
     */
    private static List<String> asked() {
        return ShadowLog.getLogsForTag("LocationManagerProxy").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static AMapLocation fix(int errorCode, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLongitude(longitude);
        location.setLatitude(31.2);
        location.setAccuracy(25.0f);
        location.setAltitude(12.5);
        location.setCountry("China");
        location.setProvince("Zhejiang");
        location.setCity("Hangzhou");
        location.setAddress("Nanjing Road 1");
        location.setAMapException(new AMapLocation.AMapException(errorCode, "code " + errorCode));
        return location;
    }

    /**
     * False when the flag was never written, because getBoolean then falls back to the default.
     */
    private boolean noLocationInfo() {
        return app.getSharedPreferences(LibLocationConstants.GAODE_CACHE_INFO, Context.MODE_PRIVATE)
                .getBoolean(LibLocationConstants.NO_LOCATION_INFO, false);
    }

    @Test
    public void requestLocationUpdateAsksOnceThenPeriodically() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ILibLocationContract contract = ILibLocationContract.Factory.getInstance();
        contract.init(app);
        contract.requestLocationUpdate();
        // A second call while already locating must not repeat the first request, so FIRST appears
        // only once.
        contract.requestLocationUpdate();
        assertTrue(contract.isLocating());
        assertEquals(1, asked().stream().filter(FIRST::equals).count());
        assertFalse(asked().contains(PERIODIC));
        // The periodic request is expected within seven seconds of the first; a shorter sleep
        // could make the count zero.
        Thread.sleep(7000);
        assertEquals(1, asked().stream().filter(PERIODIC::equals).count());
        contract.removeLocationUpdate();
    }

    @Test
    public void withoutPermissionNothingIsAsked() {
        // No permission is granted, so the request is refused and only logged as no location
        // permission.
        impl.init(app);
        impl.requestLocationUpdate();
        assertFalse(impl.isLocating());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> "no location permission".equals(item.msg)));
        assertFalse(asked().stream().anyMatch(message -> message.startsWith("requestLocationData")));
    }

    @Test
    public void successfulFixesReachEachListenerOnce() {
        List<Location> received = new ArrayList<>();
        ILibLocationContract.LocationListener listener = received::add;
        impl.init(app);
        impl.addListener(listener);
        // The same listener is added twice but still gets one callback per fix, so duplicate
        // listeners are ignored.
        impl.addListener(listener);
        impl.onLocationChanged(fix(0, 121.4));
        // Error code 12 is not success, so this fix is not delivered, leaving exactly one received
        // fix.
        impl.onLocationChanged(fix(12, 100.0));
        assertEquals(1, received.size());
        assertEquals(121.4, received.get(0).getLongitude(), 0);
    }

    @Test
    public void currentLocationIsTheLastSuccessfulFix() {
        impl.init(app);
        // Null before any fix arrives.
        assertNull(impl.getCurrentLocation());
        impl.onLocationChanged(fix(0, 121.4));
        // Code 33 is a failure, so the earlier fix stays current.
        impl.onLocationChanged(fix(33, 100.0));
        Location location = impl.getCurrentLocation();
        // The type is the library's own constant, not the provider name lbs given to the fix.
        assertEquals(LibLocationConstants.LOCATION_TYPE_GAODE, location.getType());
        assertEquals(121.4, location.getLongitude(), 0);
        assertEquals(31.2, location.getLatitude(), 0);
        assertEquals("China", location.getCountry());
        assertEquals("Zhejiang", location.getProvince());
        assertEquals("Hangzhou", location.getCity());
        assertEquals("Nanjing Road 1", location.getAddress());
        // Accuracy 25.0f and altitude 12.5 come back as the text "25.0" and "12.5".
        assertEquals("25.0", location.getAccuracy());
        assertEquals("12.5", location.getAltitude());
    }

    @Test
    public void noLocationInfoFlagFollowsErrorCode33() {
        impl.init(app);
        // Code 33 sets the flag, code 12 leaves it as it was, and only a success (code 0) clears
        // it.
        impl.onLocationChanged(fix(33, 121.4));
        assertTrue(noLocationInfo());
        impl.onLocationChanged(fix(12, 121.4));
        assertTrue(noLocationInfo());
        impl.onLocationChanged(fix(0, 121.4));
        assertFalse(noLocationInfo());
    }

    @Test
    public void resetLocationRemovesThenAsksEveryTwoMinutes() {
        impl.init(app);
        // No permission is granted here, yet reset still removes updates and asks again, with
        // 120000 ms (two minutes) as the minimum time.
        impl.resetLocation();
        List<String> asked = asked();
        assertEquals("removeUpdates", asked.get(asked.size() - 2));
        assertEquals("requestLocationData lbs 120000 15.0", asked.get(asked.size() - 1));
    }

    @Test
    public void removeLocationUpdateStopsAndKeepsTheLastFix() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        impl.init(app);
        impl.requestLocationUpdate();
        impl.onLocationChanged(fix(0, 121.4));
        impl.removeLocationUpdate();
        assertFalse(impl.isLocating());
        assertTrue(asked().containsAll(List.of("removeUpdates", "destroy")));
        assertEquals(121.4, impl.getCurrentLocation().getLongitude(), 0);
        // Waiting past seven seconds checks that no periodic request fires after removal.
        Thread.sleep(7000);
        assertFalse(asked().contains(PERIODIC));
        // The stub proxy throws once destroyed, so this restart passes only if the library makes a
        // new proxy.
        impl.requestLocationUpdate();
        assertTrue(impl.isLocating());
        impl.removeLocationUpdate();
    }
}
