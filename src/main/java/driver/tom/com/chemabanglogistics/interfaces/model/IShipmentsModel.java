/*
 * Declares one call, order_create, that submits a String-to-String map and answers through the
 * Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface IShipmentsModel extends IBaseModel{
    void order_create(Map<String, String> map, Observer observer);
}
