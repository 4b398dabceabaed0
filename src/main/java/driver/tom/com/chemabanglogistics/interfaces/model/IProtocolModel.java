package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Complete takes an int order id besides the id; the list is fetched per order.
 */
public interface IProtocolModel extends IBaseModel {
    void driver_agreement_list(int order_id, Observer observer);
    void driver_agreement_complete(int id, int order_id, Observer observer);

    void driver_agreement_delete(int id, Observer observer);
}
