package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Adds auto_login by token to the calls inherited from IQnModel.
 */
public interface ISplashModel extends IQnModel {
    void auto_login(String token, Observer observer);
}
