/*
 * Stands in for the Baidu map SDK's BaiduMap (the SDK is not served here; the map renderer is not
 * rebuilt): it records what the app sets on the map and reports status changes.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a MapView: its status (centre and zoom), type, overlays and location layer flag.
 * Status changes made through setMapStatus or animateMapStatus are reported to the status listener
 * set at report time, in one later main-thread turn (start, change, finish); drags on the MapView
 * report them as they happen.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    /** Told when the map status changes. */
    public interface OnMapStatusChangeListener {
        /** The change comes from a drag on the map. */
        int REASON_GESTURE = 1;
        /** The change comes from the map's own controls (zoom buttons). */
        int REASON_API_ANIMATION = 2;
        /** The change comes from the app (setMapStatus, animateMapStatus). */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** The status a new map starts with (Beijing, zoom 12). */
    private static final MapStatus DEFAULT_STATUS = new MapStatus(new LatLng(39.914935, 116.403119), 12f);

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = DEFAULT_STATUS;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private Runnable pendingReport;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Adds an overlay made from the options and returns it. */
    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("options must not be null");
        }
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        mapView.redraw();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        mapView.redraw();
    }

    /** One of the MAP_TYPE_* constants. */
    public void setMapType(int mapType) {
        this.mapType = mapType;
        mapView.redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves the map at once. */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Moves the map; the stand-in has no animation, so this is the same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            mapView.redraw();
        }
    }

    List<Overlay> overlays() {
        return Collections.unmodifiableList(overlays);
    }

    int mapType() {
        return mapType;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Applies the update now and reports start, change and finish in a later main-thread turn. A
     * report still waiting is dropped, so only the latest status is reported (as when a new
     * animation cuts one short).
     */
    void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            throw new IllegalArgumentException("update must not be null");
        }
        status = update.applyTo(status, mapView.getWidth(), mapView.getHeight());
        mapView.redraw();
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
                    listener.onMapStatusChangeStart(reported, reason);
                    listener.onMapStatusChange(reported);
                    listener.onMapStatusChangeFinish(reported);
                }
            }
        };
        handler.post(pendingReport);
    }

    /** A drag on the map has begun. */
    void gestureStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
    }

    /** The drag moved the map to a new centre. */
    void gestureMove(LatLng target) {
        status = new MapStatus(target, status.zoom);
        mapView.redraw();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    /** The drag has ended. */
    void gestureFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** Stops reporting; called when the MapView is destroyed. */
    void destroy() {
        statusListener = null;
        pendingReport = null;
        handler.removeCallbacksAndMessages(null);
    }
}
