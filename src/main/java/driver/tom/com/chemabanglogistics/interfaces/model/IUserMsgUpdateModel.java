/*
 * Declares one call that sends avatar and nickname Strings together and answers through the
 * Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IUserMsgUpdateModel extends IBaseModel {
    void user_msg_update(String avatar, String nickname, Observer onNext);
}
