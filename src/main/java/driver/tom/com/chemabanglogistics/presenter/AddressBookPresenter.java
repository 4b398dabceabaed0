/*
 * Loads one page of team users, filtered by the view's keyword, and hands the list to the view.
 * The page number and keyword are read from the view at call time, and the page size is fixed at
 * 10.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddressBookModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddressBookView;
import driver.tom.com.chemabanglogistics.model.AddressBookModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddressBookPresenter extends BasePresenter<IAddressBookView> {
    private IAddressBookModel model;

    public AddressBookPresenter(IAddressBookView view) {
        super(view);
        model = new AddressBookModel();
    }

    /**
     * When isShowLoading is false no indicator is shown at start, yet OnCompleted still calls
     * hideLoading. Failures only show the message and do not call onSucceed, so the view receives
     * no list.
     */
    public void team_user_list(boolean isShowLoading) {
        model.team_user_list(view.getPage(), 10, view.getKeyword(), new Observer<List<UserListBean>>() {
            @Override
            public void OnSuccess(List<UserListBean> beans, String msg) {
                view.onSucceed(beans);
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
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                if (isShowLoading) {
                    view.showStateLoading();
                }
            }
        });
    }
}
