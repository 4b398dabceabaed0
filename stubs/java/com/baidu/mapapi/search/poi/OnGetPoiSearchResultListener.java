/*
 * Stands in for the Baidu search SDK's OnGetPoiSearchResultListener (the SDK is not served here).
 */
package com.baidu.mapapi.search.poi;

/**
 * Receives PoiSearch results on the main thread. Only onGetPoiResult is ever called by the
 * stand-in.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
