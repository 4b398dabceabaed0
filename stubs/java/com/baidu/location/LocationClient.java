/*
 * Stands in for the Baidu location SDK's LocationClient (the SDK is not served here; the location
 * device is not rebuilt). The position comes from the System property "chemabang.location"
 * ("lat,lng", default "31.2304,121.4737") and the address from the nearest place in
 * com/baidu/mapapi/search/places.json.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes location fixes after start() and hands each one to every registered listener on the main
 * thread: once per start(), or every scan span when the option's span is 1000 ms or more.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = makeFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            int span = option.getScanSpan();
            if (span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts locating; calling it again while started asks for one more fix at once. */
    public void start() {
        started = true;
        handler.removeCallbacks(fixTask);
        handler.post(fixTask);
    }

    /** Stops locating; fixes not yet delivered are dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation makeFix() {
        String[] parts = System.getProperty("chemabang.location", "31.2304,121.4737").split(",");
        LatLng point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        PlaceData.Place place = PlaceData.nearest(point, 1).get(0);
        return new BDLocation(point.latitude, point.longitude, new Address(place.city, place.fullAddress()));
    }
}
