/*
 * Sends a star_level rating for an int id; IOnRouteOrderDetailModel extends this interface.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IScoreModel extends IBaseModel {
    void get_score(int id, int star_level, Observer observer);
}
