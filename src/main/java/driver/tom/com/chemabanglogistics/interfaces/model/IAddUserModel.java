package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Edit takes an int id and no account; account is passed only on add.
 */
public interface IAddUserModel extends IBaseModel {
    void auth_group_list(String token, Observer observer);

    void user_add(int role_id, String account, String password, Observer observer);

    void user_edit(int id, int role_id, String password, Observer observer);

    void user_delete(int id, Observer observer);
}
