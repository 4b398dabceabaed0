/*
 * Stands in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not served here).
 */
package com.baidu.mapapi.map;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {
    /** An image from a drawable resource of the app (not kept: the stand-in draws no map). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
