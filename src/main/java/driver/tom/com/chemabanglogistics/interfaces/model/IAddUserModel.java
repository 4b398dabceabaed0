package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Edit takes an int id and no mobile; mobile is passed only on add.
 */
public interface IAddUserModel extends IBaseModel {
    void auth_group_list(String token, Observer observer);

    void user_add(int group_id, String nickname, String mobile, Observer observer);

    void user_edit(int group_id, int id, String nickname, Observer observer);

    void user_delete(int id, Observer observer);
}
