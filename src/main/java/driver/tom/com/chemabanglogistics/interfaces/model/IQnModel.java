/*
 * Adds get_qn_token to IBaseModel, and ILoginModel builds on it.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IQnModel extends IBaseModel {
    void get_qn_token(Observer observer);
}
