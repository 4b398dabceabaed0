/*
 * District lookups by String id: the children of a parent_id, or the route for a district_id.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IProvinceModel extends IBaseModel {
    void get_district(String parent_id, Observer observer);

    void get_district_route(String district_id, Observer observer);
}
