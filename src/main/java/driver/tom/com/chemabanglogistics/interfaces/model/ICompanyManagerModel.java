package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Profile fields and the token are all passed as Strings.
 */
public interface ICompanyManagerModel extends IBaseModel {

    void company_msg_update(String logo, String poster, String introduction, Observer observer);

    void company_mobile_list(String token, Observer observer);
}
