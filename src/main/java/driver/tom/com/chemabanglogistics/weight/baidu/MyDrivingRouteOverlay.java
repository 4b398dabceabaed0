/*
 * Subclasses DrivingRouteOverlay unchanged, passing the map straight to its constructor, so it
 * draws the same route.
 */
package driver.tom.com.chemabanglogistics.weight.baidu;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The app's driving route overlay.
 */
public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
