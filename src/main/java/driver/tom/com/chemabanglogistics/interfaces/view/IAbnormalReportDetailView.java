/*
 * Lets a presenter read the report id, transacations id, page and comment text from the screen. It
 * pushes back the comment list, the report detail and a signal that a comment was added, and it
 * switches between error, loading and content states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportDetailBean;

import java.util.List;

public interface IAbnormalReportDetailView extends IBaseView {
    int report_id();

    int transacations_id();

    int page();

    String comment_content();

    void comment_list(List<AbnormalCommmentBean> comments);

    void detail(AbnormalReportDetailBean detail);

    void commentAddOnSucceed();

    /**
     * The three showState methods change the whole-screen state and are separate from the
     * showLoading and hideLoading inherited from IBaseView.
     */
    void showStateError();

    void showStateLoading();

    void showStateContent();
}
