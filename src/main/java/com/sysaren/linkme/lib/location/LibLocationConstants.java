/*
 * Holds the location type tag plus the storage name and key for the no-location flag.
 */
package com.sysaren.linkme.lib.location;

public class LibLocationConstants {
    public static final String NO_LOCATION_INFO = "noLocationInfo";
    public static final String LOCATION_TYPE_GAODE = "gaode";

    public static final String GAODE_CACHE_INFO = "gaodeCacheInfo";

}
