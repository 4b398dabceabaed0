/*
 * Supplies keyword, start and end time Strings and a page for a bill search, and receives the
 * OrderBillBean list.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.OrderBillBean;

import java.util.List;

public interface IOrderBillView extends IBaseView {
    String getKeyword();

    String start_time();

    String end_time();

    int getPage();

    void onSucceed(List<OrderBillBean> orderBillBeans);
}
