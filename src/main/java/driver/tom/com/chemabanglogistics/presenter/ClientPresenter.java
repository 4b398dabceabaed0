/*
 * Fetches a page of clients matching the view's keyword, ten per page, and passes the list to the
 * view; each call chooses whether a loading dialog appears.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IClientModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IClientView;
import driver.tom.com.chemabanglogistics.model.ClientModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ClientPresenter extends BasePresenter<IClientView> {

    private IClientModel model;

    public ClientPresenter(IClientView view) {
        super(view);
        model = new ClientModel();
    }


    public void client_list(boolean isShowDialog) {
        // The third argument fixes the page size at 10; the page number comes from view.getPage().
        model.client_list(view.getKeyword(), view.getPage(), 10, new Observer<List<ClientBean>>() {
            @Override
            public void OnSuccess(List<ClientBean> clientBeanList, String msg) {
                view.client_list(clientBeanList);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                // Unlike the car condition list, both failure paths here also call hideLoading.
                view.onFailMsg(e.message);
                view.hideLoading();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.hideLoading();
                view.onFailMsg(msg);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                // hideLoading still runs on completion or failure even when no dialog was shown.
                if (isShowDialog) {
                    view.showLoading();
                }
            }
        });
    }
}
