package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Start and end ids are passed as Strings.
 */
public interface IRouteAddModel extends IBaseModel {
    void route_add(String start_id, String end_id, Observer observer);
}
