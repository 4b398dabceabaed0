/*
 * Order and driver-agreement calls. order_msg and driver_agreement_msg load by int id, while add
 * and edit send their fields as a String map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface IAddProtocolModel extends IBaseModel {
    void order_msg(int orderId, Observer observer);

    void driver_agreement_add(Map<String, String> params, Observer observer);

    void driver_agreement_msg(int id, Observer observer);

    void driver_agreement_edit(Map<String, String> params, Observer observer);
}
