/*
 * Adds, edits and deletes phone entries. Edit sends add's name, mobile and service plus a String
 * id, and delete sends only that id.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IAddMobileModel extends IBaseModel {
    void mobile_add(String name, String mobile, String service, Observer observer);

    void mobile_edit(String name, String mobile, String service, String id, Observer observer);

    void mobile_delete(String id, Observer observer);
}
