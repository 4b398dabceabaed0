/*
 * Stands in for the Baidu map SDK's BitmapDescriptor (the SDK is not served here): a marker image.
 */
package com.baidu.mapapi.map;

/**
 * An image for a marker, given as a drawable resource id.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
