/*
 * Supplies a keyword and page for a user search and receives one page of UserListBean results,
 * with a loading state.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.UserListBean;

import java.util.List;

public interface IAddressBookView extends IBaseView {
    String getKeyword();

    int getPage();

    void showStateLoading();

    void onSucceed(List<UserListBean> list);
}
