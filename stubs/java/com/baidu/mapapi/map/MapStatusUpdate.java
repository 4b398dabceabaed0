/*
 * Stands in for the Baidu map SDK's MapStatusUpdate (the SDK is not served here): a change of the
 * map status, made by MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change to apply to the map status: either a (partial) new status or a box to show.
 */
public final class MapStatusUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;
    /** Size assumed for a map that has not been laid out yet. */
    private static final int DEFAULT_SIZE = 720;
    /** Share of the map's width and height a shown box may fill. */
    private static final double FILL = 0.8;

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
        this.bounds = null;
    }

    MapStatusUpdate(LatLngBounds bounds) {
        this.status = null;
        this.bounds = bounds;
    }

    /** The status after this change, given the current one and the map's size in pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (bounds != null) {
            return fit(current, width > 0 ? width : DEFAULT_SIZE, height > 0 ? height : DEFAULT_SIZE);
        }
        LatLng target = status.target != null ? status.target : current.target;
        float zoom = Float.isNaN(status.zoom) ? current.zoom : status.zoom;
        return new MapStatus(target, clamp(zoom));
    }

    /** Centres on the box, with the highest zoom (metres per pixel 2^(18-zoom)) that shows it. */
    private MapStatus fit(MapStatus current, int width, int height) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
        double metresPerDegree = 111320.0;
        double spanX = (ne.longitude - sw.longitude) * metresPerDegree * Math.cos(Math.toRadians(centre.latitude));
        double spanY = (ne.latitude - sw.latitude) * metresPerDegree;
        double mpp = Math.max(spanX / (width * FILL), spanY / (height * FILL));
        if (mpp <= 0) {
            return new MapStatus(centre, current.zoom);
        }
        double zoom = 18 - Math.log(mpp) / Math.log(2);
        return new MapStatus(centre, clamp((float) Math.floor(zoom * 2) / 2f));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
