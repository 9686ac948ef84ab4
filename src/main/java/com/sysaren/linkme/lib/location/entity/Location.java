/*
 * Holds one location fix for the library's callers. The source type and the coordinates are fixed
 * at construction, while country, province, city, address, accuracy and altitude are filled in
 * afterwards through setters and stay null until set. The tests expect a fix with accuracy 25.0f
 * and altitude 12.5 to read back as "25.0" and "12.5".
 */
package com.sysaren.linkme.lib.location.entity;

/**
 * A location fix as the library hands it to its callers; accuracy and altitude are kept as text.
 */
public class Location {
    /**
     * A label for the source, which the tests expect to be
     * LibLocationConstants.LOCATION_TYPE_GAODE rather than an SDK provider name such as lbs.
     */
    private final String type;
    private final double longitude;
    private final double latitude;
    private String country;
    private String province;
    private String city;
    private String address;
    private String accuracy;
    private String altitude;

    public Location(String type, double longitude, double latitude) {
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getType() {
        return type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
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

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }
}
