/*
 * Stands in for the Baidu search SDK's DrivingRoutePlanOption (the SDK is not served here).
 */
package com.baidu.mapapi.search.route;

/**
 * A driving route request: where it starts and ends.
 */
public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
