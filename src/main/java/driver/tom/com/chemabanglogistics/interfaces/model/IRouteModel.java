package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Delete sends the String token alongside the int route id.
 */
public interface IRouteModel extends IBaseModel {
    void route_list(String token, Observer observer);

    void route_delete(String token, int id, Observer observer);
}
