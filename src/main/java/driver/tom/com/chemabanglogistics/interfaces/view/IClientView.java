/*
 * Supplies page and keyword for a client search and receives the matching ClientBean list.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.ClientBean;

import java.util.List;

public interface IClientView extends IBaseView {
    int getPage();

    String getKeyword();

    void client_list(List<ClientBean> list);
}
