/*
 * Stands in for the Baidu location SDK's BDLocation (the SDK is not served here; the location
 * device is not rebuilt): one fix made by LocationClient.
 */
package com.baidu.location;

/**
 * A location fix: position, fix type and, when asked for, the address of the nearest known place.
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
    private final int locType;
    private final Address address;

    BDLocation(double latitude, double longitude, int locType, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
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
        return locType;
    }

    /** Never null; its fields are null when no address was asked for. */
    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }
}
