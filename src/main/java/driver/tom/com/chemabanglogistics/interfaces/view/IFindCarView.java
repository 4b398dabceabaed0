/*
 * Supplies the filters for a paged car search: page, count, type, start and end province and city
 * ids, car length, car type and keyword. It receives the FindCarBean list and a call to end a
 * refresh.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.FindCarBean;

import java.util.List;

public interface IFindCarView extends IBaseView {
    int page();

    int getType();

    int count();

    int start_province();

    int start_city();

    int end_province();

    int end_city();

    String car_length();

    String car_type();

    String keyword();

    void onSucceed(List<FindCarBean> cars);

    void finishRefresh();
}
