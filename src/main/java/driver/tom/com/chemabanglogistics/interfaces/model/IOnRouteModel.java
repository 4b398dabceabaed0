/*
 * Fetches the route of one order, given its int order id.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IOnRouteModel extends IBaseModel {

    void get_order_route(int order_id, Observer observer);
}
