/*
 * Mobile change: mobile_update_verify takes only the mobile, and mobile_update adds the verify
 * code.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IMobileEditModel extends IBaseModel {
    void mobile_update(String mobile, String verify_code, Observer observer);

    void mobile_update_verify(String mobile, Observer observer);
}
