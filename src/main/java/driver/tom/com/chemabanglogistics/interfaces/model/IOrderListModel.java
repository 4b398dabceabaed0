package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Lists orders of one type, paged by page and page size.
 */
public interface IOrderListModel extends IBaseModel {
    void order_list(int type, int page, int page_size, Observer observer);
}
