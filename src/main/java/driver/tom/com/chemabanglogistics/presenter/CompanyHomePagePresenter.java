/*
 * Loads a logistics company's detail for the id held by the view and passes it to onSucceed; an id
 * of -1 stops the request with an error message instead.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICompanyHomePageModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ICompanyHomePageView;
import driver.tom.com.chemabanglogistics.model.CompanyHomePageModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class CompanyHomePagePresenter extends BasePresenter<ICompanyHomePageView> {

    private ICompanyHomePageModel model;

    public CompanyHomePagePresenter(ICompanyHomePageView view) {
        super(view);
        model = new CompanyHomePageModel();
    }

    /*物流公司详情*/
    public void logistics_company_detail() {
        if (view.getId() == -1) {
            view.onFailMsg("获取详情失败");
        } else {
            // The view id checked above is sent as the company id.
            model.logistics_detail(view.getId(), new Observer<LogisticsDetailBean>() {
                @Override
                public void OnSuccess(LogisticsDetailBean logisticsDetailBean, String msg) {
                    view.onSucceed(logisticsDetailBean);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    // Failures only show the message; no error state follows.
                    view.onFailMsg(e.message);
                }

                @Override
                public void OnCompleted() {
                    // Completion is the only callback in this request that ends loading.
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    // The state loading view is used, so the page shows a loading state while the
                    // detail is fetched.
                    view.showStateLoading();
                }
            });
        }
    }
}
