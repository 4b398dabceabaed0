/*
 * Home call that takes only an Observer and no filter arguments.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IHomeModel extends IBaseModel {
    void home(Observer observer);
}
