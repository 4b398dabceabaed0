package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Name and picture are passed as Strings; delete takes only the id.
 */
public interface IOrderBillAddModel extends IBaseModel {
    void order_bill_add(int id, String name, String pic, Observer observer);

    void order_bill_update(int id, String name, String pic, Observer observer);

    void order_bill_delete(int id, Observer observer);
}
