/*
 * Stands in for the Baidu map SDK's OverlayOptions (the SDK is not served here): the description of
 * something to draw on the map.
 */
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {
}
