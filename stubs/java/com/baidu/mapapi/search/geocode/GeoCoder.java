/*
 * Stands in for the Baidu search SDK's GeoCoder (the SDK is not served here; the search service is
 * not rebuilt). Answers come from the places in com/baidu/mapapi/search/places.json.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocodes and reverse-geocodes against the known places. Results reach the listener set at the
 * time they are delivered, posted to the main thread. destroy() drops the listener and any result
 * not yet delivered; a later request works again once a listener is set.
 */
public class GeoCoder {
    /** How many places a reverse geocode lists. */
    private static final int POI_COUNT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the place in the city whose name or street address the address contains (or which
     * contains the address); failing that, the middle of the city's known places. RESULT_NOT_FOUND
     * when neither is known.
     */
    public boolean geocode(GeoCodeOption option) {
        if (option == null) {
            throw new IllegalArgumentException("option must not be null");
        }
        final GeoCodeResult result = findAddress(option.city, option.address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Lists the known places nearest the point, nearest first, and the address of the first. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location must not be null");
        }
        List<PlaceData.Place> near = PlaceData.nearest(option.location, POI_COUNT);
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceData.Place place : near) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.shortAddress();
            info.city = place.city;
            info.location = place.location;
            pois.add(info);
        }
        final ReverseGeoCodeResult result = near.isEmpty()
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, near.get(0).fullAddress(), pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static GeoCodeResult findAddress(String city, String address) {
        String wanted = address == null ? "" : address.trim();
        boolean anyCity = city == null || city.trim().isEmpty();
        double latSum = 0;
        double lngSum = 0;
        int inCity = 0;
        for (PlaceData.Place place : PlaceData.all()) {
            if (!anyCity && !PlaceData.sameCity(city, place.city)) {
                continue;
            }
            if (!wanted.isEmpty() && (wanted.contains(place.name) || wanted.contains(place.address)
                    || place.name.contains(wanted) || place.fullAddress().contains(wanted))) {
                return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.location);
            }
            latSum += place.location.latitude;
            lngSum += place.location.longitude;
            inCity++;
        }
        if (!anyCity && inCity > 0) {
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                    new LatLng(latSum / inCity, lngSum / inCity));
        }
        return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
    }
}
