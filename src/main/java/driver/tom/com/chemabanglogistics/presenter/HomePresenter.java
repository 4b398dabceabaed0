/*
 * Loads the home screen data with a single model call and passes the HomeBean to view.home. The
 * observer registers its disposable with the base presenter and shows loading only when the caller
 * asks. Both failure paths show a message and end the refresh; completion hides loading and ends
 * the refresh.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IHomeModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IHomeView;
import driver.tom.com.chemabanglogistics.model.HomeModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class HomePresenter extends BasePresenter<IHomeView> {
    public HomePresenter(IHomeView iHomeView) {
        super(iHomeView);
    }

    private IHomeModel model = new HomeModel();

    public void home(boolean isShowLoading) {
        model.home(new Observer<HomeBean>() {
            @Override
            public void OnSuccess(HomeBean data, String message) {
                view.home(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable error) {
                view.onFailMsg(error.message);
                view.finishRefresh();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
                view.finishRefresh();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.finishRefresh();
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                // With false, the caller gets a reload with no loading indicator, and the end
                // callbacks still finish the refresh.
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        });
    }
}
