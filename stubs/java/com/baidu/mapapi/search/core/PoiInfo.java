/*
 * Stands in for the Baidu search SDK's PoiInfo (the SDK is not served here): one place in a search
 * result.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place found by a search: name, street address (district and street) and position.
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
