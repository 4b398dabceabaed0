/*
 * Stands in for the Baidu search SDK's GeoCoder (the SDK is not served here; the search service is
 * not rebuilt). Answers come from the places in com/baidu/mapapi/search/places.json.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse-geocodes against the known places. Results reach the listener set at the time they are
 * delivered, posted to the main thread. destroy() drops the listener and any result not yet
 * delivered; a destroyed GeoCoder searches no more and answers false.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Forward geocoding is not rebuilt: the result carries no position. */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        final GeoCodeResult result = new GeoCodeResult();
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

    /** Lists the 10 known places nearest the point, nearest first. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceData.Place place : PlaceData.nearest(option.location, 10)) {
            pois.add(PlaceData.toPoi(place));
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois);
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
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
