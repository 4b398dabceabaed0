/*
 * Password reset: verify takes only the mobile, and settingPassWord sends the mobile, the new
 * password and the verify code.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IForgetPassWordModel extends IBaseModel {
    void verify(String mobile, Observer observer);

    void settingPassWord(String mobile, String password, String verify_code, Observer observer);
}
