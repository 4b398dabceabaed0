/*
 * Stands in for the Baidu search SDK's TransitRouteResult (the SDK is not served here). The stand-in
 * plans driving routes only, so this is an empty holder.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a transit route search (never produced by the stand-in).
 */
public class TransitRouteResult extends SearchResult {
}
