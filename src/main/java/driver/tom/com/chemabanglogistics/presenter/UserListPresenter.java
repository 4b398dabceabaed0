/*
 * Searches the user list through the model and hands each page of results to the view. The page
 * and keyword are read from the view at call time, so the view holds the paging and search state.
 * The Disposable is registered with the base presenter.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IUserListModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserListView;
import driver.tom.com.chemabanglogistics.model.UserListModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserListPresenter extends BasePresenter<IUserListView> {
    private IUserListModel model = new UserListModel();

    public UserListPresenter(IUserListView view) {
        super(view);
    }

    /**
     * Searches with getKeyword(), ten entries for page getPage(). Loading is shown on subscribe,
     * and hidden on completion or on either failure.
     */
    public void user_list() {
        // getKeyword() is passed without an emptiness check, so the search runs with whatever
        // value the view holds, including an empty one.
        model.user_list(view.getPage(), 10, view.getKeyword(), new Observer<List<UserListBean>>() {
            @Override
            public void OnSuccess(List<UserListBean> data, String msg) {
                // The raw list goes to onSucceed; whether it replaces or extends the shown page is
                // up to the view.
                view.onSucceed(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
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
                view.showLoading();
            }
        });
    }
}
