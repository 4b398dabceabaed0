/*
 * Stands in for the Baidu search SDK's PoiCitySearchOption (the SDK is not served here).
 */
package com.baidu.mapapi.search.poi;

/**
 * A keyword search within a city; the stand-in makes the first page only.
 */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
