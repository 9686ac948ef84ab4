/*
 * Declares a storage service that hands out shared preferences able to store booleans, and a
 * factory that builds it.
 */
package com.sysaren.linkme.lib.storage;

import android.content.Context;

import com.sysaren.linkme.lib.storage.forbidden.LibStorageContractImpl;

public interface ILibStorageContract {

    /**
     * The shared preferences of the given name, in Context.MODE_PRIVATE.
     */
    SharedPreference getSharedPreference(Context context, String name);

    interface SharedPreference {

        void put(String key, boolean value);

    }

    class Factory {
        private static ILibStorageContract instance;

        /**
         * The first call creates the one implementation and later calls return it; the context
         * argument is not used.
         */
        public static ILibStorageContract getSingleInstance(Context context) {
            if (instance == null) {
                instance = new LibStorageContractImpl();
            }
            return instance;
        }
    }

}
