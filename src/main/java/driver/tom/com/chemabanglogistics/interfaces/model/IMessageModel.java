/*
 * Pages messages by page and page_size; notice_delete removes one entry by int id.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IMessageModel extends IBaseModel {
    void message_list(int page, int page_size, Observer observer);

    void notice_delete(int id, Observer observer);
}
