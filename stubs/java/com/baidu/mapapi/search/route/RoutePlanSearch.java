/*
 * Stands in for the Baidu search SDK's RoutePlanSearch (the SDK is not served here; the route
 * service is not rebuilt): driving routes are made up from the start and end points.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceData;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans driving routes. A route is one line from start to end through a few way points
 * interpolated along a gentle curve, split into steps; its distance is summed along the way points
 * (haversine) and its duration estimated from the distance. Results reach the listener set at the
 * time they are delivered, posted to the main thread. destroy() drops the listener and any result
 * not yet delivered.
 */
public class RoutePlanSearch {
    /** Way points between start and end, at most. */
    private static final int MAX_INNER_POINTS = 12;
    /** Way points per step. */
    private static final int POINTS_PER_STEP = 4;
    /** Sideways bow of the line, as a share of the straight distance. */
    private static final double BOW = 0.04;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Plans a driving route; RESULT_NOT_FOUND when a node has no location. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("option, start and end must not be null");
        }
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        final DrivingRouteResult result;
        if (from == null || to == null) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<DrivingRouteLine> lines = new ArrayList<>();
            lines.add(plan(from, to));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static DrivingRouteLine plan(LatLng from, LatLng to) {
        double straight = PlaceData.distance(from, to);
        // About one way point per 10 km, at least 3.
        int inner = (int) Math.max(3, Math.min(MAX_INNER_POINTS, straight / 10000));
        List<LatLng> points = new ArrayList<>();
        double dLat = to.latitude - from.latitude;
        double dLng = to.longitude - from.longitude;
        for (int i = 0; i <= inner + 1; i++) {
            double t = (double) i / (inner + 1);
            // Bow sideways (perpendicular to the straight line), zero at both ends.
            double bow = BOW * Math.sin(Math.PI * t);
            points.add(new LatLng(from.latitude + dLat * t - dLng * bow, from.longitude + dLng * t + dLat * bow));
        }
        points.set(0, from);
        points.set(points.size() - 1, to);

        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += PlaceData.distance(points.get(i - 1), points.get(i));
        }
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        for (int start = 0; start < points.size() - 1; start += POINTS_PER_STEP - 1) {
            int end = Math.min(points.size(), start + POINTS_PER_STEP);
            steps.add(new DrivingRouteLine.DrivingStep(new ArrayList<>(points.subList(start, end))));
        }
        return new DrivingRouteLine(RouteNode.location(from), RouteNode.location(to), steps,
                (int) Math.round(metres), estimateSeconds(metres));
    }

    /** 30 km/h for the first 10 km (town), 70 km/h beyond, plus 5 minutes to set off. */
    private static int estimateSeconds(double metres) {
        double town = Math.min(metres, 10000);
        double road = metres - town;
        return (int) Math.round(300 + town / (30 / 3.6) + road / (70 / 3.6));
    }
}
