/*
 * Declares one call that sends a String-to-String map and answers through the Observer; the
 * interface fixes no keys for the map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface ISettingPassWordModel extends IBaseModel {
    void settingPassword(Map<String, String> map, Observer observer);
}
