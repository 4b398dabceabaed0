/*
 * Exit call that takes only the api_token string and an Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IExitModel extends IBaseModel {
    void exit(String api_token, Observer observer);
}
