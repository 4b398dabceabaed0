package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Only the order id is passed; the list is not paged.
 */
public interface IAbnormalReportListModel extends IBaseModel {
    void abnormal_report_list(int order_id, Observer observer);
}
