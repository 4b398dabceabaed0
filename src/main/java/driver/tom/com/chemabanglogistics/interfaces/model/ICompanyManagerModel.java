package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * group_id is passed as a String in both calls.
 */
public interface ICompanyManagerModel extends IBaseModel {

    void company_msg_update(String logo, String company_address, String group_id, Observer observer);

    void company_mobile_list(String group_id, Observer observer);
}
