package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Same method name as IOrderBillModel, but it takes only an order id.
 */
public interface IOutOrderBillModel extends IBaseModel {
    void order_bill_list(int order_id,Observer observer);
}
