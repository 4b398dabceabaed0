package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * User review calls. Passing needs a group_id as well as users_id, while refusing needs only
 * users_id.
 */
public interface IUserCheckModel extends IBaseModel {

    void user_check_list(int page,
                         int count,
                         Observer onNext);


    /**
     * The token is a String, unlike the int ids in the other calls.
     */
    void auth_group_list(String token,
                         Observer onNext);

    void user_check_pass(int users_id,
                         int group_id,
                         Observer onNext);


    void user_check_refuse(int users_id,
                           Observer onNext);


}
