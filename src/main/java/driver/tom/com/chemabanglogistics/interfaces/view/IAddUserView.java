/*
 * Supplies id, mobile, nickname and a chosen group id for a user. It receives the AuthGroupBean
 * list to choose from and gets a success callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;

import java.util.List;

public interface IAddUserView extends IBaseView {
    void onSucceed();

    int getId();

    String getMobile();

    String getNickName();

    int getGroupId();

    void auth_group_list(List<AuthGroupBean> list);
}
