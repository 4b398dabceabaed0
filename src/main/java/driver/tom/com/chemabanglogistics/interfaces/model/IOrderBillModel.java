package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Status is an int; order number and time bounds are strings.
 */
public interface IOrderBillModel extends IBaseModel {
    void order_bill_list(int status, int page, String order_no, String start_time, String end_time, Observer observer);
}
