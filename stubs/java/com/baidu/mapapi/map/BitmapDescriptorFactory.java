/*
 * Stands in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not served here).
 */
package com.baidu.mapapi.map;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** An image from a drawable resource of the app. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
