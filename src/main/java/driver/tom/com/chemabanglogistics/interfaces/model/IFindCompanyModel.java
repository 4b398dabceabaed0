package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Search shares ISelectCompanyModel's signature; apply sends only a mobile number.
 */
public interface IFindCompanyModel extends IBaseModel {
    void company_search(String name, int province_id, int city_id, Observer observer);

    void company_apply(String mobile, Observer observer);
}
