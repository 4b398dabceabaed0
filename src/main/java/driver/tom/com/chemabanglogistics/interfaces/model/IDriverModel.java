/*
 * Driver calls by int id that load the driver's details or collect the driver.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IDriverModel extends IBaseModel{
    void driver_msg(int driverId,Observer observer);

    void driver_collect(int driver_id, Observer observer);
}
