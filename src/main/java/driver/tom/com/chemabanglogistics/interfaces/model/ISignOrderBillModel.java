/*
 * Adds order_list, keyed by an int order_id, to the calls inherited from IScoreModel.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ISignOrderBillModel extends IScoreModel {
    void order_list(int order_id, Observer observer);
}
