/*
 * Backs the storage contract with Android's SharedPreferences.
 */
package com.sysaren.linkme.lib.storage.forbidden;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysaren.linkme.lib.storage.ILibStorageContract;

public class LibStorageContractImpl implements ILibStorageContract {

    @Override
    public SharedPreference getSharedPreference(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Each put opens its own editor and applies it, so the value is visible at once and
        // written to disk in the background.
        return (key, value) -> preferences.edit().putBoolean(key, value).apply();
    }

}
