package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Delete also sends is_has_goods as an int alongside the String id.
 */
public interface IRouteModel extends IBaseModel {
    void route_list(String type, Observer observer);

    void route_delete(String id, int is_has_goods, Observer observer);
}
