package driver.tom.com.chemabanglogistics.weight.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.Arrays;

/**
 * Draws one driving route on a BaiduMap: a marker at the start, a marker at the terminal and a
 * line between them. Set the route with setData, then addToMap and zoomToSpan.
 */
public class DrivingRouteOverlay {

    private final BaiduMap mBaiduMap;
    private LatLng mStart;
    private LatLng mTerminal;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine line) {
        mStart = line.getStarting().getLocation();
        mTerminal = line.getTerminal().getLocation();
    }

    /**
     * Adds the route's line and its two end markers to the map.
     */
    public final void addToMap() {
        mBaiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(mStart, mTerminal)));
        mBaiduMap.addOverlay(new MarkerOptions().position(mStart));
        mBaiduMap.addOverlay(new MarkerOptions().position(mTerminal));
    }

    /**
     * Moves and zooms the map so the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds bounds = new LatLngBounds.Builder().include(mStart).include(mTerminal).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }
}
