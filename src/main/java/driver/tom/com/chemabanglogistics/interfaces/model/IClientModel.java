/*
 * Searches clients by keyword, paged by page number and page size.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IClientModel extends IBaseModel {
    void client_list(String keyword, int page, int page_size, Observer observer);
}
