package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Lists orders for one team user id, paged by page and page size.
 */
public interface IOrderListModel extends IBaseModel {
    void order_list(int team_user_id, int page, int page_size, Observer observer);
}
