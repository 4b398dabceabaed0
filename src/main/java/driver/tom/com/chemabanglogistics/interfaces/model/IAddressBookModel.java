/*
 * Pages team users by keyword and, unlike its siblings, takes an io.reactivex.Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import io.reactivex.Observer;

public interface IAddressBookModel extends IBaseModel {
    void team_user_list(int page, int page_size, String keyword, Observer observer);
}
