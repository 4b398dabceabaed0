/*
 * Adds two receive calls, one statistician and one receiver variant, both keyed by int order_id,
 * to those inherited from IOnRouteOrderDetailModel.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IWaitPayOrderDetailModel extends IOnRouteOrderDetailModel {
    void statistician_order_receive(int order_id, Observer observer);

    void receiver_order_receive(int order_id, Observer observer);
}
