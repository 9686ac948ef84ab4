// Stand-in for the AMap (Gaode) location SDK, which needs a device and AMap's servers.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix with its place names and the outcome of locating: error code 0 is success.
 */
public class AMapLocation extends Location {
    private String country;
    private String province;
    private String city;
    private String address;
    private AMapException exception = new AMapException(0, "success");

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AMapException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapException exception) {
        this.exception = exception;
    }

    public static class AMapException {
        private final int errorCode;
        private final String errorMessage;

        public AMapException(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
