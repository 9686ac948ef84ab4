/*
 * Defines the contract callers use to set up location tracking, start and stop updates, and
 * receive fixes through listener callbacks, with Factory supplying the shared implementation.
 */
package com.sysaren.linkme.lib.location;

import android.content.Context;
import android.support.annotation.Keep;

import com.sysaren.linkme.lib.location.entity.Location;
import com.sysaren.linkme.lib.location.forbidden.LibLocationContractImpl;

public interface ILibLocationContract {


    void init(Context context);

    void addListener(LocationListener listener);

    void requestLocationUpdate();

    void resetLocation();

    boolean isLocating();

    /**
     *返回最近一次定位成功后缓存的定位信息，未初始化或尚无定位结果时返回空
     */
    Location getCurrentLocation();

    void removeLocationUpdate();

    interface LocationListener {

        void OnLocationChanged(Location location);

    }

    @Keep
    class Factory {
        private static ILibLocationContract instance;

        /**
         * Creates the implementation on the first call and returns that same object on every later
         * call.
         */
        public static ILibLocationContract getInstance() {
            if (instance == null) {
                instance = new LibLocationContractImpl();
            }
            return instance;
        }
    }

}
