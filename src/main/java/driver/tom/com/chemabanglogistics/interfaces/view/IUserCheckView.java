/*
 * Exposes a page, an id and a group id, and is told of a UserCheckBean list, an AuthGroupBean
 * list, and pass or refuse outcomes through check_pass and check_refuse.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;

import java.util.List;

public interface IUserCheckView extends IBaseView {
    int getPage();

    int getId();

    void user_check_list(List<UserCheckBean> userCheckBeans);

    void check_pass();

    void check_refuse();

    void auth_group_list(List<AuthGroupBean> authGroupBeans);

    int getGroup_id();
}
