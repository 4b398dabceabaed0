package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * The appeal type is a String here, while the order id is an int.
 */
public interface IOrderAppealModel extends IBaseModel {
    void order_appeal(int id, String type, String appeal, Observer observer);
}
