/*
 * Fetches order statistics using the login token from LoginHelper and passes the list to
 * view.analysis_list. The page shows the loading state while the request runs, content on
 * completion, and the error state with a message on either failure path.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAnalysisModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAnalysisView;
import driver.tom.com.chemabanglogistics.model.AnalysisModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AnalysisPresenter extends BasePresenter<IAnalysisView> {
    private IAnalysisModel model;

    public AnalysisPresenter(IAnalysisView view) {
        super(view);
        model = new AnalysisModel();
    }

    public void order_analysis() {
        // No input is read from the view; the token alone selects the data. Each call starts a new
        // request and hands its subscription to the inherited register.
        model.order_analysis(LoginHelper.getToken(), new Observer<List<AnalysisBean>>() {
            @Override
            public void OnSuccess(List<AnalysisBean> beans, String msg) {
                view.analysis_list(beans);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }
        });
    }
}
