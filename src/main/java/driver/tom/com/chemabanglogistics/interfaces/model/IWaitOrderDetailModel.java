/*
 * Declares two calls keyed by the same int order_id, order_detail and order_receive, and each
 * answers through its own Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IWaitOrderDetailModel extends IBaseModel {
    void order_detail(int order_id, Observer observer);

    void order_receive(int order_id, Observer observer);
}
