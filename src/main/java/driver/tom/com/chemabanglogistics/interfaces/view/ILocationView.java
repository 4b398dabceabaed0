/*
 * Supplies address, city, keyword and a Baidu LatLng for searches, and receives the current
 * BDLocation. Results arrive as two separate PoiInfo lists, one through addressList and one
 * through poiList, so a presenter must pick the matching callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface ILocationView extends IBaseView {
    void location(BDLocation bdLocation);

    String getAddress();

    String getCity();

    String getKeyword();

    void addressList(List<PoiInfo> poiInfoList);

    void poiList(List<PoiInfo> poiInfoList);

    LatLng getLat();
}
