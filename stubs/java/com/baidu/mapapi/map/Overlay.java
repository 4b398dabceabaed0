/*
 * Stands in for the Baidu map SDK's Overlay (the SDK is not served here): something drawn on the
 * map.
 */
package com.baidu.mapapi.map;

/**
 * An overlay on a BaiduMap, made by BaiduMap.addOverlay from its options.
 */
public class Overlay {
    final BaiduMap map;
    final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        map.removeOverlay(this);
    }
}
