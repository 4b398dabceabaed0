package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * keyword is a String while page and count are ints.
 */
public interface IUserListModel extends IBaseModel {
    void user_list(int page, int count, String keyword, Observer onNext);
}
