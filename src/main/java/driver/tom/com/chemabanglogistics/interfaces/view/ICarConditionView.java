/*
 * Supplies a page and keyword for a search and receives one page of CarConditionBean results.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.CarConditionBean;

import java.util.List;

public interface ICarConditionView extends IBaseView {
    int page();

    String keyword();

    void car_condition_list(List<CarConditionBean> list);
}
