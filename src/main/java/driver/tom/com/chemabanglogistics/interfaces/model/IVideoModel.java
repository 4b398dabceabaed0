/*
 * Declares one call that requests order_video by its int orderID through an Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IVideoModel extends IBaseModel {
    void order_video(int orderID, Observer observer);
}
