/*
 * Stands in for the Baidu map SDK's PolylineOptions (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points, with a width in pixels and an ARGB colour.
 */
public final class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int width = 5;
    int color = Color.BLACK;

    public PolylineOptions() {
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = points == null ? null : new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least 2 points");
        }
        return new Overlay(map, this);
    }
}
