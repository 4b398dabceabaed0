/*
 * Login by verify code or by a saved api_token. Because it extends IQnModel, implementers must
 * also provide get_qn_token.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ILoginModel extends IQnModel {
    void sendVerify(String phone, Observer observer);

    void login(String mobile, String verify_code, String cid, String type, Observer observer);

    void auto_login(String api_token, Observer observer);


}
