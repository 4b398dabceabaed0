/*
 * Stands in for the Baidu map SDK's PolylineOptions (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A line through points (not kept: the stand-in draws no map).
 */
public final class PolylineOptions extends OverlayOptions {

    public PolylineOptions points(List<LatLng> points) {
        return this;
    }
}
