/*
 * Stands in for the Baidu search SDK's ReverseGeoCodeResult (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The address of a point and the known places around it, nearest first.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, String address, List<PoiInfo> poiList) {
        this.error = error;
        this.address = address;
        this.poiList = poiList;
    }

    /** Full address of the nearest place. */
    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
