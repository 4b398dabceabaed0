/*
 * Stands in for the Baidu search SDK's GeoCodeOption (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

/**
 * A forward geocode request: an address within a city.
 */
public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
