/*
 * Searches companies by name, paged by page and count, with the same signature IFindCompanyModel
 * declares.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ISelectCompanyModel extends IBaseModel {
    void company_search(String name, int page, int count, Observer observer);
}
