package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Filters by keyword and pages by page; there is no page size argument.
 */
public interface ICarConditionModel extends IBaseModel {
    void car_condition_list(String keyword, int page, Observer observer);
}
