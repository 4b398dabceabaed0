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
    /** System property holding the reported position as "lat,lng". */
    static final String LOCATION_PROPERTY = "chemabang.location";
    static final String DEFAULT_LOCATION = "31.2304,121.4737";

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
            deliver(makeFix());
            int span = option.getScanSpan();
            if (span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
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

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation makeFix() {
        LatLng point = readPosition();
        int type = option.getLocationMode() == LocationClientOption.LocationMode.Battery_Saving
                ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation;
        Address address;
        if (option.isNeedAddress()) {
            PlaceData.Place place = PlaceData.nearest(point, 1).get(0);
            address = new Address(place.province, place.city, place.district, place.street,
                    place.fullAddress());
        } else {
            address = new Address(null, null, null, null, null);
        }
        return new BDLocation(point.latitude, point.longitude, type, address);
    }

    private static LatLng readPosition() {
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        LatLng point = parse(value);
        return point != null ? point : parse(DEFAULT_LOCATION);
    }

    private static LatLng parse(String value) {
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
