/*
 * Stands in for the Baidu search SDK's ReverseGeoCodeOption (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * A reverse geocode request: the point to describe.
 */
public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
