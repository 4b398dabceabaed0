/*
 * Stands in for the Baidu map SDK's BitmapDescriptor (the SDK is not served here): a marker image.
 */
package com.baidu.mapapi.map;

/**
 * An image for a marker; the stand-in draws no map, so it holds nothing.
 */
public final class BitmapDescriptor {
}
