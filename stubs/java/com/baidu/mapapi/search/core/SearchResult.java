/*
 * Stands in for the Baidu search SDK's SearchResult (the SDK is not served here): the base of
 * every search result, holding its error code.
 */
package com.baidu.mapapi.search.core;

/**
 * Base of the search results; {@link #error} is NO_ERROR when the result holds data.
 */
public class SearchResult {

    /** Result codes. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    protected SearchResult() {
    }
}
