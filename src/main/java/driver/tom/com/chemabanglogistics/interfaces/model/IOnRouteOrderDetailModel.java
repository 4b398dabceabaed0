/*
 * Loads an order's detail by int id. As an IScoreModel, it also requires get_score.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IOnRouteOrderDetailModel extends IScoreModel {

    void order_detail(int id, Observer observer);

}
