/*
 * Pays an order by int id, or through order_wechat_pay with an extra String type.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IOrderPayModel extends IBaseModel {
    void order_pay(int id,Observer observer);

    void order_wechat_pay(int id, String type, Observer observer);
}
