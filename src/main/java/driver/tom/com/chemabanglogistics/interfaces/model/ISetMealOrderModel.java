/*
 * Declares one paged request that takes a page number and a packaging_id, and answers through the
 * Observer passed in.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ISetMealOrderModel extends IBaseModel {
    void packaging_list(int page, int packaging_id, Observer observer);
}
