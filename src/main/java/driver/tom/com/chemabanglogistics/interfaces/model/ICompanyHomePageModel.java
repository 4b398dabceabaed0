/*
 * Loads a logistics detail by int id, with the same signature as ILogisticsHomePageModel.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ICompanyHomePageModel extends IBaseModel {
    void logistics_detail(int id, Observer observer);
}
