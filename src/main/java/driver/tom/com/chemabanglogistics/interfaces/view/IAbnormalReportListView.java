/*
 * Supplies an order_id to a presenter and receives a list of AbnormalReportListBean items back.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;

import java.util.List;

public interface IAbnormalReportListView extends IBaseView {
    int order_id();

    void abnormal_report_list(List<AbnormalReportListBean> list);
}
