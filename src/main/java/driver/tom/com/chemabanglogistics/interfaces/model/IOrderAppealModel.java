package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * The picture keys and the content are Strings here, while the order id is an int.
 */
public interface IOrderAppealModel extends IBaseModel {
    void order_appeal(int id, String pic, String content, Observer observer);
}
