package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Search shares ISelectCompanyModel's signature; apply sends only a company id.
 */
public interface IFindCompanyModel extends IBaseModel {
    void company_search(String name, int page, int count, Observer observer);

    void company_apply(String company_id, Observer observer);
}
