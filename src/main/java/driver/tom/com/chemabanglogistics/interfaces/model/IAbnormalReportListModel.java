package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Only a page number is passed; page size is not chosen here.
 */
public interface IAbnormalReportListModel extends IBaseModel {
    void abnormal_report_list(int page, Observer observer);
}
