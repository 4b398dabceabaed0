/*
 * Has the same logistics_detail signature as ICompanyHomePageModel: an int id and an Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ILogisticsHomePageModel extends IBaseModel {
    void logistics_detail(int id, Observer observer);
}
