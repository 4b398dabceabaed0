package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Same method name as IOrderBillModel, but it takes only a page.
 */
public interface IOutOrderBillModel extends IBaseModel {
    void order_bill_list(int page,Observer observer);
}
