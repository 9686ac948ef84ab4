package com.sysaren.linkme.immutable.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when the context holds the coarse or the fine location permission.
     */
    public static boolean hasLocationPermission(Context context) {
        // Either permission is enough. checkSelfPermission only reads existing grants and never
        // prompts the user.
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
