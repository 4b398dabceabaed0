/*
 * Stands in for the Baidu search SDK's GeoCodeResult (the SDK is not served here).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The result of a forward geocode; the stand-in's carries no position.
 */
public class GeoCodeResult extends SearchResult {
}
