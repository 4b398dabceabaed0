/*
 * Stands in for the Baidu search SDK's OnGetGeoCoderResultListener (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

/**
 * Receives GeoCoder results on the main thread.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
