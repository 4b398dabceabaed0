/*
 * Stands in for the Baidu search SDK's PoiDetailResult (the SDK is not served here). The stand-in
 * never makes detail searches, so this is an empty holder.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a detail search (never produced by the stand-in).
 */
public class PoiDetailResult extends SearchResult {
}
