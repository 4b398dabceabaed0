package driver.tom.com.chemabanglogistics.weight.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import driver.tom.com.chemabanglogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on a BaiduMap: a marker at the start, a marker at the terminal and a
 * polyline through the way points of all steps. Set the route with setData, then addToMap and
 * zoomToSpan; removeFromMap takes it off again. Subclasses choose the icons and the line colour.
 */
public class DrivingRouteOverlay {

    protected BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    private List<Overlay> mOverlayList = new ArrayList<>();
    /**
     * Every point the route passes, for zoomToSpan.
     */
    private List<LatLng> mPoints = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * The markers and the polyline of the route; empty without a route.
     */
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        mPoints.clear();
        if (mRouteLine == null) {
            return options;
        }
        List<LatLng> linePoints = new ArrayList<>();
        LatLng start = location(mRouteLine.getStarting());
        if (start != null) {
            linePoints.add(start);
        }
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        if (steps != null) {
            for (DrivingRouteLine.DrivingStep step : steps) {
                List<LatLng> wayPoints = step == null ? null : step.getWayPoints();
                if (wayPoints == null) {
                    continue;
                }
                for (LatLng point : wayPoints) {
                    // A step begins where the one before it ended; that point is drawn once.
                    if (point != null && (linePoints.isEmpty() || !same(linePoints.get(linePoints.size() - 1), point))) {
                        linePoints.add(point);
                    }
                }
            }
        }
        LatLng terminal = location(mRouteLine.getTerminal());
        if (terminal != null && (linePoints.isEmpty() || !same(linePoints.get(linePoints.size() - 1), terminal))) {
            linePoints.add(terminal);
        }
        if (linePoints.size() >= 2) {
            options.add(new PolylineOptions().points(linePoints).width(getLineWidth()).color(getLineColor()));
        }
        if (start != null) {
            options.add(new MarkerOptions().position(start).icon(getStartMarker()));
        }
        if (terminal != null) {
            options.add(new MarkerOptions().position(terminal).icon(getTerminalMarker()));
        }
        mPoints.addAll(linePoints);
        return options;
    }

    /**
     * Adds the route to the map, replacing what this overlay drew before.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }

    /**
     * Takes what addToMap drew off the map.
     */
    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * Moves and zooms the map so the whole route is in view. Call it after addToMap.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty() || mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * The start icon.
     */
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_point);
    }

    /**
     * The terminal icon.
     */
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_point);
    }

    /**
     * The colour of the route line (ARGB).
     */
    public int getLineColor() {
        return 0xFF3A8FE8;
    }

    /**
     * The width of the route line in pixels.
     */
    public int getLineWidth() {
        return 10;
    }

    private static LatLng location(RouteNode node) {
        return node == null ? null : node.getLocation();
    }

    private static boolean same(LatLng a, LatLng b) {
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }
}
