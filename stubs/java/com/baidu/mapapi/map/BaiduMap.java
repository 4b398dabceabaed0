/*
 * Stands in for the Baidu map SDK's BaiduMap (the SDK is not served here; the map renderer is not
 * rebuilt): it records the overlays and the status the app sets and reports status changes.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its status (centre and zoom) and overlays. Status changes made through
 * setMapStatus or animateMapStatus are reported to the status listener set at report time, in one
 * later main-thread turn (start, change, finish).
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Told when the map status changes. */
    public interface OnMapStatusChangeListener {
        /** The change comes from the app (setMapStatus, animateMapStatus). */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    /** A new map starts on Beijing, zoom 12. */
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private OnMapStatusChangeListener statusListener;
    private Runnable pendingReport;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds an overlay made from the options and returns it. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    /** The stand-in draws no map, so the type is not kept. */
    public void setMapType(int mapType) {
    }

    /** The stand-in has no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves the map at once. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** Moves the map; the stand-in has no animation, so this is the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    /**
     * Applies the update now and reports start, change and finish in a later main-thread turn. A
     * report still waiting is dropped, so only the latest status is reported (as when a new
     * animation cuts one short).
     */
    private void changeStatus(MapStatusUpdate update) {
        status = update.applyTo(status, mapView.getWidth(), mapView.getHeight());
        final MapStatus reported = status;
        if (pendingReport != null) {
            handler.removeCallbacks(pendingReport);
        }
        pendingReport = new Runnable() {
            @Override
            public void run() {
                pendingReport = null;
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(reported);
                    listener.onMapStatusChangeStart(reported,
                            OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(reported);
                    listener.onMapStatusChangeFinish(reported);
                }
            }
        };
        handler.post(pendingReport);
    }

    /** Stops reporting; called when the MapView is destroyed. */
    void destroy() {
        statusListener = null;
        pendingReport = null;
        handler.removeCallbacksAndMessages(null);
    }
}
