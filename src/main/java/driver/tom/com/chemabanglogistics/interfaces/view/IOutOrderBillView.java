/*
 * Supplies an order_id and receives the BillsBean list back.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.BillsBean;

import java.util.List;

public interface IOutOrderBillView extends IBaseView {
    int order_id();

    void bill_list(List<BillsBean> list);
}
