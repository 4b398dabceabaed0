/*
 * Password change that sends the old, new and repeated passwords together as plain Strings.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IPasswordEditModel extends IBaseModel {
    void password_edit(String old_password, String new_password, String re_password, Observer observer);
}
