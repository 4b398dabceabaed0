/*
 * Stands in for the Baidu search SDK's DrivingRouteLine (the SDK is not served here; the route
 * service is not rebuilt): a driving route made by the RoutePlanSearch stand-in.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.List;

/**
 * One driving route: start, end, its steps (each a run of way points; one step ends where the next
 * begins), its length in metres and its duration in seconds.
 */
public class DrivingRouteLine {

    /** A part of the route, drawn through its way points. */
    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = Collections.unmodifiableList(wayPoints);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<DrivingStep> steps;
    private final int distance;
    private final int duration;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = Collections.unmodifiableList(steps);
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** Length in metres, along the way points. */
    public int getDistance() {
        return distance;
    }

    /** Estimated driving time in seconds. */
    public int getDuration() {
        return duration;
    }
}
