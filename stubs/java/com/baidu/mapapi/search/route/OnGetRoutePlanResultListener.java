/*
 * Stands in for the Baidu search SDK's OnGetRoutePlanResultListener (the SDK is not served here).
 */
package com.baidu.mapapi.search.route;

/**
 * Receives RoutePlanSearch results on the main thread. Only onGetDrivingRouteResult is ever called
 * by the stand-in.
 */
public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetMassTransitRouteResult(MassTransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetIndoorRouteResult(IndoorRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
