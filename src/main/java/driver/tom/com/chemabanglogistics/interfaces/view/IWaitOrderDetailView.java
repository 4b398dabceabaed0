/*
 * Supplies an order id, start and end LatLng points and a BaiduMap instance. It receives a
 * WaitOrderDetailBean, an order_receive notice, and loading, hide-loading and error states, using
 * hideStateLoading where other views use showStateContent.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;

import driver.tom.com.chemabanglogistics.bean.WaitOrderDetailBean;

public interface IWaitOrderDetailView extends IBaseView {
    void hideStateLoading();

    void showStateLoading();

    void showStateError();

    int getId();

    void order_detail(WaitOrderDetailBean bean);

    LatLng startLatLng();

    LatLng endLatLng();

    BaiduMap getBaiduMap();

    void order_receive();
}
