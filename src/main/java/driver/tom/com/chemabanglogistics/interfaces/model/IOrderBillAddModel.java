package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Amount is passed as a String, not a number; delete takes only the id.
 */
public interface IOrderBillAddModel extends IBaseModel {
    void order_bill_add(int id, String amount, String remark, Observer observer);

    void order_bill_update(int id, String amount, String remark, Observer observer);

    void order_bill_delete(int id, Observer observer);
}
