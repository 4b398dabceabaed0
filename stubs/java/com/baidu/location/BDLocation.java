/*
 * Stands in for the Baidu location SDK's BDLocation (the SDK is not served here; the location
 * device is not rebuilt): one fix made by LocationClient.
 */
package com.baidu.location;

/**
 * A location fix: position, fix type (always GPS) and the address of the nearest known place.
 */
public class BDLocation {
    /** Fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the offline cache. */
    public static final int TypeOffLineLocation = 66;
    /** Fix from the network. */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** One of the Type* constants. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }
}
