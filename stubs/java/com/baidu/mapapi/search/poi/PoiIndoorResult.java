/*
 * Stands in for the Baidu search SDK's PoiIndoorResult (the SDK is not served here). The stand-in
 * never makes indoor searches, so this is an empty holder.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of an indoor search (never produced by the stand-in).
 */
public class PoiIndoorResult extends SearchResult {
}
