/*
 * Password login with the same parameter order as ILoginModel.login, with password in place of
 * verify_code, but it does not extend IQnModel.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IPassWordLoginModel extends IBaseModel {
    void login(String mobile, String password, String cid, String type, Observer observer);
}
