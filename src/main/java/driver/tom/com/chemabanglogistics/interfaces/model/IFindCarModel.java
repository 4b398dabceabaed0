/*
 * Lists drivers, with every filter passed in one String-to-String map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface IFindCarModel extends IBaseModel {
    void driver_list(Map<String,String> params, Observer observer);
}
