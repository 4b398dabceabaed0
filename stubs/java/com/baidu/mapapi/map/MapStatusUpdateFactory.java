/*
 * Stands in for the Baidu map SDK's MapStatusUpdateFactory (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes MapStatusUpdates.
 */
public final class MapStatusUpdateFactory {
    /** Moves the map to the given status; its unset parts keep the map's values. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    /** Centres the map on the box with a zoom that shows all of it. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(bounds);
    }
}
