/*
 * Runs a paged company search: it takes the name typed in the view and the view's current page,
 * asks the model for ten results per page, and passes the returned client list or the error text
 * back to the view.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISelectCompanyModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISelectCompanyView;
import driver.tom.com.chemabanglogistics.model.SelectCompanyModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SelectCompanyPresenter extends BasePresenter<ISelectCompanyView> {

    private ISelectCompanyModel model;

    public SelectCompanyPresenter(ISelectCompanyView view) {
        super(view);
        model=new SelectCompanyModel();
    }

    /**
     * isShowDialog only decides whether the state loading view appears when the request
     * subscribes; hideLoading is called in OnCompleted whatever its value.
     */
    public void company_search(final boolean isShowDialog){
        // Page size is fixed at 10, and both the name and the page are read from the view at call
        // time, so the view must set its page before calling.
        model.company_search(view.company_name(), view.getPage(), 10, new Observer<List<ClientBean>>() {
            @Override
            public void OnSuccess(List<ClientBean> o, String message) {
                view.onSucceed(o);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                if (isShowDialog){
                    view.showStateLoading();
                }
            }
        });
    }
}
