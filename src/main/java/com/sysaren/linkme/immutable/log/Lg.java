/*
 * Writes info and debug messages to Android's log under the single tag linkme.
 */
package com.sysaren.linkme.immutable.log;

import android.util.Log;

public class Lg {
    private static final String TAG = "linkme";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
