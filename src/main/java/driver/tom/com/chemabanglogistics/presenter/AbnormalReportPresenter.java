/*
 * Loads the abnormal reports filed against one order and returns the list through
 * view.abnormal_report_list. The order id comes from the view. An id of -1 stops the call with a
 * message before any request is made. Otherwise the model's Observer callbacks drive the loading
 * indicator and the error messages.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAbnormalReportListModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAbnormalReportListView;
import driver.tom.com.chemabanglogistics.model.AbnormalReportListModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AbnormalReportPresenter extends BasePresenter<IAbnormalReportListView> {

    private IAbnormalReportListModel model = new AbnormalReportListModel();

    public AbnormalReportPresenter(IAbnormalReportListView view) {
        super(view);
    }

    public void abnormal_report_list(){
        // -1 is the view's marker for having no order, and nothing is requested in that case.
        if (view.order_id() == -1) {
            view.onFailMsg("订单为空!");
        }else {
            model.abnormal_report_list(view.order_id(), new Observer<List<AbnormalReportListBean>>() {
                @Override
                public void OnSuccess(List<AbnormalReportListBean> abnormalReportListBeans, String msg) {
                    view.abnormal_report_list(abnormalReportListBeans);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                }

                @Override
                public void OnCompleted() {
                    // Here the loading indicator is hidden on completion, while the failure
                    // callbacks only report their message.
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    // The loading indicator appears once the subscription starts.
                    view.showLoading();
                }
            });


        }

    }
}
