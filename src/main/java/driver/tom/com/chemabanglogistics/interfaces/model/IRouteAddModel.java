package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Start and end are passed as Strings.
 */
public interface IRouteAddModel extends IBaseModel {
    void route_add(String start, String end, Observer observer);
}
