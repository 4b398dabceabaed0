/*
 * Car condition calls by int id: detail and pass take the condition id, order_send takes an order
 * id, and driver_change takes a String map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface ICarConditionDetailModel extends IBaseModel {
    void condition_detail(int id, Observer observer);

    void condition_pass(int id, Observer observer);

    void order_send(int order_id, Observer observer);

    void driver_change(Map<String, String> params, Observer observer);
}
