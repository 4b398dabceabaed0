package driver.tom.com.chemabanglogistics.weight.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import driver.tom.com.chemabanglogistics.R;

/**
 * The app's driving route: a green start point, a red end point and an orange line.
 */
public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.route_start_marker);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.route_end_marker);
    }

    @Override
    public int getLineColor() {
        return 0xFFFF8A00;
    }
}
