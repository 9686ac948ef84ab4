/*
 * Implements the location contract on the AMap LocationManagerProxy using network positioning
 * only. init builds the manager. requestLocationUpdate asks for one fix and schedules a timer task
 * that switches to periodic requests, while removeLocationUpdate cancels both and clears the
 * locating flag. Each successful AMap callback caches the fix, gives every live listener a fresh
 * Location copy, and records in shared preferences that a fix was found.
 */
package com.sysaren.linkme.lib.location.forbidden;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.sysaren.linkme.immutable.log.Lg;
import com.sysaren.linkme.immutable.utils.PermissionUtils;
import com.sysaren.linkme.lib.location.ILibLocationContract;
import com.sysaren.linkme.lib.location.LibLocationConstants;
import com.sysaren.linkme.lib.location.entity.Location;
import com.sysaren.linkme.lib.storage.ILibStorageContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位成功后缓存最近一次结果，获取时复制为新的 Location 对象返回
 */
public class LibLocationContractImpl implements AMapLocationListener,
        ILibLocationContract {

    /**
     * Set only by a callback with error code 0, and kept after removeLocationUpdate, so
     * getCurrentLocation can still return it.
     */
    private AMapLocation lastLocation;

    public LibLocationContractImpl() {
    }

    private Context context;

    private LocationManagerProxy locationManager;

    /**
     * Created lazily by addListener; weak references mean registering does not keep a listener
     * alive, and cleared entries are skipped when notifying.
     */
    private List<WeakReference<ILibLocationContract.LocationListener>> listeners;

    private synchronized void notifyListeners() {
        if (listeners != null) {
            for (WeakReference<ILibLocationContract.LocationListener> weak : listeners) {
                ILibLocationContract.LocationListener listener = weak.get();
                if (listener != null) {
                    // getCurrentLocation is called once per listener, so each listener receives
                    // its own new Location object.
                    listener.OnLocationChanged(getCurrentLocation());
                }

            }
        }
    }

    private synchronized boolean containsListener(ILibLocationContract.LocationListener listener) {
        if (listeners != null) {
            for (WeakReference<ILibLocationContract.LocationListener> weak : listeners) {
                // Comparison is by identity, so the same listener object is stored once even if it
                // is added repeatedly.
                if (weak.get() == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void addListener(ILibLocationContract.LocationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!containsListener(listener)) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    @Override
    public Location getCurrentLocation() {
        Location location = null;
        // Returns null until init has run and a successful callback has cached a fix.
        if (lastLocation != null && locationManager != null) {
            location = new Location(LibLocationConstants.LOCATION_TYPE_GAODE, lastLocation.getLongitude(), lastLocation.getLatitude());
            location.setCountry(lastLocation.getCountry());
            location.setCity(lastLocation.getCity());
            location.setProvince(lastLocation.getProvince());
            // Accuracy and altitude are stored as text, e.g. an accuracy of 25.0f becomes "25.0".
            location.setAccuracy(Float.toString(lastLocation.getAccuracy()));
            location.setAddress(lastLocation.getAddress());
            location.setAltitude(Double.toString(lastLocation.getAltitude()));
        } else {
            Lg.i("CurrentLocation is null pls call init(Context context); first");
        }
        return location;
    }

    @Override
    public void init(Context context) {
        // Only the first call takes effect; a later context is ignored.
        if (locationManager == null) {
            this.context = context;
            locationManager = LocationManagerProxy.getInstance(this.context);

            locationManager.setGpsEnable(false);//false表示纯网络定位，不使用gps
        }
    }

    /**
     * Set by requestLocationUpdate and cleared only by removeLocationUpdate, so repeated starts
     * are ignored while it is true.
     */
    private boolean locating = false;

    @Override
    public boolean isLocating() {
        return locating;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Lg.i("LocationImpl onLocationChanged " + location);
        if (location != null) {
            Lg.i("Location Latitude " + location.getLatitude());
            Lg.i("Location Longitude " + location.getLongitude());
            // Error code 0 marks a usable fix; any other code leaves the previously cached fix in
            // place.
            int errorCode = location.getAMapException().getErrorCode();
            if (errorCode == 0) {
                // The cache is updated before notifying so that listeners read this new fix.
                lastLocation = location;
                notifyListeners();
                // Relies on init having set context, since the application context is taken from
                // it.
                ILibStorageContract.Factory.getSingleInstance(context.getApplicationContext()).getSharedPreference(context.getApplicationContext(), LibLocationConstants.GAODE_CACHE_INFO)
                        .put(LibLocationConstants.NO_LOCATION_INFO, false);

            } else {
                Lg.i("LocationImpl onLocationChanged " + location.getAMapException().getErrorCode() + "message::" + location.getAMapException().getErrorMessage());
                // Only code 33 sets the flag to true; other errors leave the stored flag
                // unchanged.
                if (location.getAMapException().getErrorCode() == 33) {
                    ILibStorageContract.Factory.getSingleInstance(context.getApplicationContext()).getSharedPreference(context.getApplicationContext(), LibLocationConstants.GAODE_CACHE_INFO).put(LibLocationConstants.NO_LOCATION_INFO, true);
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private Timer timer = new Timer();

    /**
     * Runs once after the delay and re-requests with a 5*60*1000 = 300000 ms interval, registering
     * this object for repeated updates.
     */
    private class UpdateLocationTask extends TimerTask {
        @Override
        public void run() {
            locationManager.requestLocationData(
                    "lbs", 5 * 60 * 1000, 15, LibLocationContractImpl.this);
        }
    }

    @Override
    public void removeLocationUpdate() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // requestLocationUpdate builds a new one.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
            // A fresh manager replaces the destroyed one, so the cached fix stays readable and a
            // later request or reset works.
            locationManager = null;
            init(context);
        }

        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }
        // Clearing the flag lets the next requestLocationUpdate start again.
        locating = false;
    }

    private UpdateLocationTask updateTask;


    @Override
    public void requestLocationUpdate() {
        // Requires init first, because context and locationManager are used here without null
        // checks.
        if (!PermissionUtils.hasLocationPermission(context)) {
            Lg.d("no location permission");
            return;
        }
        if (!locating) {
            locating = true;
            // 先请求一次定位，6秒后改为每5分钟定位一次
            locationManager.requestLocationData(
                    "lbs", -1, 15, this);
            // The old timer and task are cancelled before new ones are made, so only one delayed
            // switch to periodic updates is pending.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (updateTask != null) {
                updateTask.cancel();
                updateTask = null;
            }
            updateTask = new UpdateLocationTask();
            timer = new Timer("UpdateLocationTimer");
            // The delay is 6 * 1000 = 6000 ms, and because no period is given, the task runs once.
            timer.schedule(updateTask, 6 * 1000);
        } else {
            Lg.i("lib.location need not requestAmapLocationUpdate because is locating ");
        }
    }

    @Override
    public void resetLocation() {
        // Replaces the current request with one at a 2*60*1000 = 120000 ms interval; locating, the
        // timer and any pending task are left as they are.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.requestLocationData(
                    "lbs", 2 * 60 * 1000, 15, this);
        }
    }

}
