/*
 * Supplies an order_id and receives the OnRouteBean route. It exposes its BaiduMap, start and end
 * LatLng and current RouteBean list, and offers loading, content and error states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

import driver.tom.com.chemabanglogistics.bean.OnRouteBean;

import java.util.List;

public interface IOnRouteView extends IBaseView {
    int order_id();

    void order_route(OnRouteBean bean);

    BaiduMap getBaiduMap();

    void showStateLoading();

    void showStateContent();

    void showStateError();

    LatLng startLatLng();

    LatLng endLatLng();

    List<OnRouteBean.RouteBean> getRouteBeans();
}
