/*
 * Stands in for the Baidu search SDK's GeoCodeOption (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

/**
 * A forward geocode request: an address within a city (not kept: see GeoCoder.geocode).
 */
public class GeoCodeOption {

    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
