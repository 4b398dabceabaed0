/*
 * Stands in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes MapStatusUpdates.
 */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** Moves the map to the given status; its unset parts keep the map's values. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            throw new IllegalArgumentException("status must not be null");
        }
        return new MapStatusUpdate(status);
    }

    /** Centres the map on the box with a zoom that shows all of it. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        if (bounds == null) {
            throw new IllegalArgumentException("bounds must not be null");
        }
        return new MapStatusUpdate(bounds);
    }
}
