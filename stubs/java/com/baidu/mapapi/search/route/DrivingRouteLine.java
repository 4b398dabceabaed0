/*
 * Stands in for the Baidu search SDK's DrivingRouteLine (the SDK is not served here; the route
 * service is not rebuilt): a driving route made by the RoutePlanSearch stand-in.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;

/**
 * One driving route: its start and end.
 */
public class DrivingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;

    DrivingRouteLine(RouteNode starting, RouteNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }
}
