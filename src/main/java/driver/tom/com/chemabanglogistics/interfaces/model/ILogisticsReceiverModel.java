/*
 * Sends its logistics receiver request as a single String-to-String parameter map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface ILogisticsReceiverModel extends IBaseModel {
    void logistics_receiver(Map<String, String> params, Observer observer);
}
