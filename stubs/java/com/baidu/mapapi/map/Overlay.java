/*
 * Stands in for the Baidu map SDK's Overlay (the SDK is not served here): something drawn on the
 * map.
 */
package com.baidu.mapapi.map;

/**
 * An overlay on a BaiduMap, made by BaiduMap.addOverlay; the stand-in draws no map.
 */
public class Overlay {
}
