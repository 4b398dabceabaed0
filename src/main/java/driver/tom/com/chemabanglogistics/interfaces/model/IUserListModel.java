package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * auth_group_id is a String while id and page are ints.
 */
public interface IUserListModel extends IBaseModel {
    void user_list(int id, int page, String auth_group_id, Observer onNext);
}
