/*
 * Stands in for the Baidu map SDK's LatLng (the SDK is not served here): a plain latitude and
 * longitude pair.
 */
package com.baidu.mapapi.model;

/**
 * A point on the map, in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
