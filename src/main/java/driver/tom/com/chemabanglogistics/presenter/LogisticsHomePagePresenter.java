/*
 * Loads the detail of one logistics company, identified by the id the view supplies.
 * logistics_company_detail rejects -1 locally; otherwise it asks the model and passes the returned
 * bean to view.onSucceed. The state-loading view is shown when the request is subscribed,
 * hideLoading runs only on completion, and failures show their message.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILogisticsHomePageModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ILogisticsHomePageView;
import driver.tom.com.chemabanglogistics.model.LogisticsHomePageModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class LogisticsHomePagePresenter extends BasePresenter<ILogisticsHomePageView> {
    /**
     * Created in the constructor as a LogisticsHomePageModel and used for the one detail request.
     */
    private ILogisticsHomePageModel model;

    public LogisticsHomePagePresenter(ILogisticsHomePageView iLogisticsHomePageView) {
        super(iLogisticsHomePageView);
        model = new LogisticsHomePageModel();
    }

    public void logistics_company_detail(){
        // An id of -1 means there is no id: a message is shown and no request is sent.
        if(view.getId() == -1){
            view.onFailMsg("获取详情失败");
        }else{
            model.logistics_detail(view.getId(), new Observer<LogisticsDetailBean>() {
                @Override
                public void OnSuccess(LogisticsDetailBean data, String msg) {
                        view.onSucceed(data);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                    view.onFailMsg(t.message);
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showStateLoading();
                }
            });
        }
    }
}
