package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.UserListBean;

import java.util.List;

/**
 * Paged user search by the keyword from getKeyword, one page per getPage value.
 */
public interface IUserListView extends IBaseView {
    void onSucceed(List<UserListBean> listBeans);

    String getKeyword();

    int getPage();
}
