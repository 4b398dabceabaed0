/*
 * Submits an audit request with all fields in one String-to-String map.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

public interface INewCompanyModel extends IBaseModel {
    void submit_audit(Map<String,String> params, Observer observer);
}
