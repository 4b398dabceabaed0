/*
 * Stands in for the Baidu search SDK's PoiSearch (the SDK is not served here; the search service
 * is not rebuilt). Answers come from the places in com/baidu/mapapi/search/places.json.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over the known places. Results reach the listener set at the time they are
 * delivered, posted to the main thread. destroy() drops the listener and any result not yet
 * delivered.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places of the city whose name holds the keyword, then those whose address holds it, in file
     * order, cut to the page capacity (only the first page is made). RESULT_NOT_FOUND when none is
     * found (or the keyword is empty).
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<PoiInfo> byName = new ArrayList<>();
        List<PoiInfo> byAddress = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.all()) {
            if (keyword.isEmpty()) {
                break;
            }
            if (!PlaceData.sameCity(option.city, place.city)) {
                continue;
            }
            if (place.name.contains(keyword)) {
                byName.add(PlaceData.toPoi(place));
            } else if (place.shortAddress().contains(keyword)) {
                byAddress.add(PlaceData.toPoi(place));
            }
        }
        byName.addAll(byAddress);
        List<PoiInfo> page = new ArrayList<>(byName.subList(0, Math.min(byName.size(), option.pageCapacity)));
        final PoiResult result = page.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
