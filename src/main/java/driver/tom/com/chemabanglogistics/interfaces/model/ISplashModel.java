package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Adds auto_login by uid to the calls inherited from IQnModel.
 */
public interface ISplashModel extends IQnModel {
    void auto_login(String uid, Observer observer);
}
