/*
 * Drives a company search and a request to join a company. company_search checks that the view's
 * search text is not empty, then asks the model for a page of 10 matches and passes them to
 * view.onSuccess. company_apply sends a company id; on success it shows the server message and
 * saves a code through LoginHelper. Both observers register their disposable with the base
 * presenter and use the view's loading indicator.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.CompanyListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IFindCompanyModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IFindCompanyView;
import driver.tom.com.chemabanglogistics.model.FindCompanyModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FindCompanyPresenter extends BasePresenter<IFindCompanyView> {
    private IFindCompanyModel model = new FindCompanyModel();

    public FindCompanyPresenter(IFindCompanyView iFindCompanyView) {
        super(iFindCompanyView);
    }

    public void company_search(boolean isShowLoading) {
        // TextUtils.isEmpty is true for both null and empty text. In that case only a prompt is
        // shown: no request is made and no loading is shown.
        if (TextUtils.isEmpty(view.getContent())) {
            view.onFailMsg("请输入搜索内容");
        } else
            model.company_search(view.getContent(), view.getPage(), 10, new Observer<List<CompanyListBean>>() {
                @Override
                public void OnSuccess(List<CompanyListBean> data, String message) {
                    view.onSuccess(data);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable error) {
                    view.hideLoading();
                    view.onFailMsg(error.message);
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
                public void OnDisposable(Disposable disposable) {
                    register(disposable);
                    if (isShowLoading) {
                        view.showLoading();
                    }
                }
            });
    }

    public void company_apply(String id) {
        // The Observer is raw, so the success data arrives as an Object and is ignored; only the
        // server message reaches the view.
        model.company_apply(id, new Observer() {
            @Override
            public void OnSuccess(Object data, String message) {
                view.applyForSuccess(message);
                // Runs after view.applyForSuccess, so the view is told of success before -16 is
                // saved.
                LoginHelper.saveCode(-16);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable error) {
                view.onFailMsg(error.message);
                view.hideLoading();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.hideLoading();
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                // An application always shows loading, while company_search leaves that choice to
                // its caller.
                view.showLoading();
            }
        });
    }
}
