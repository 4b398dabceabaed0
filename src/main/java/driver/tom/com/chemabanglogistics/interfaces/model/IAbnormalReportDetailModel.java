/*
 * Abnormal report calls keyed by an int id: fetch the detail, page the comments by page and
 * page_size, or add a comment. Results go to the Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface IAbnormalReportDetailModel extends IBaseModel {
    void abnormal_report_detail(int id, Observer observer);

    void abnormal_comment_list(int id, int page, int page_size, Observer observer);

    void abnormal_comment_add(int id, String comment, Observer observer);
}
