package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Page and count are ints; keyword and time bounds are strings.
 */
public interface IOrderBillModel extends IBaseModel {
    void order_bill_list(int page, int count, String keyword, String start_time, String end_time, Observer observer);
}
