/*
 * Supplies a page and a type code, receives the OrderListBean list, and can show a loading view or
 * end a refresh.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.OrderListBean;

import java.util.List;

public interface IOrderListView extends IBaseView {
    int getPage();

    int getType();

    void onSucceed(List<OrderListBean> orderListBeans);

    void showStateLoadView();

    void finishRefresh();
}
