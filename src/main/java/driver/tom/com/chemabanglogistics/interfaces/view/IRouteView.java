/*
 * Receives the RouteListBean list, supplies an int id, and is called back through onDelete.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.RouteListBean;

import java.util.List;

public interface IRouteView extends IBaseView {
    void onSuccess(List<RouteListBean> list);

    int getId();

    void onDelete();
}
