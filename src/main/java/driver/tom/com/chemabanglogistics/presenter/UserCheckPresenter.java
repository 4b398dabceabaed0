/*
 * Drives the staff-review screen: it pages through users awaiting review, loads the role groups
 * for the current token, and approves or rejects one user. Each request goes through the model
 * with an anonymous Observer whose Disposable is registered with the base presenter. All four
 * requests share the view's single loading indicator, which is hidden on completion or on either
 * failure. Approve and reject read the user id from the view, and approve also reads the role;
 * each stops with a message when a value it reads is -1.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IUserCheckModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserCheckView;
import driver.tom.com.chemabanglogistics.model.UserCheckModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserCheckPresenter extends BasePresenter<IUserCheckView> {
    private IUserCheckModel model = new UserCheckModel();

    public UserCheckPresenter(IUserCheckView view) {
        super(view);
    }

    /**
     * Fetches page getPage() with a fixed size of 10. isShowDialog controls only whether loading
     * is shown at the start; hideLoading still runs on completion and on both failures.
     */
    public void user_check_list(boolean isShowDialog) {
        // Only the list goes to the view; the page number is kept by the view and read through
        // getPage().
        model.user_check_list(view.getPage(), 10, new Observer<List<UserCheckBean>>() {
            @Override
            public void OnSuccess(List<UserCheckBean> data, String msg) {
                view.user_check_list(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.hideLoading();
                view.onFailMsg(responseThrowable.message);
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
                if (isShowDialog) {
                    view.showLoading();
                }
            }
        });
    }

    public void auth_group_list() {
        // Passes the stored token from LoginHelper rather than an id from the view. This call
        // never shows loading itself, but it hides loading on every ending. That also clears an
        // indicator left showing by another request on this view.
        model.auth_group_list(LoginHelper.getToken(), new Observer<List<AuthGroupBean>>() {
            @Override
            public void OnSuccess(List<AuthGroupBean> data, String msg) {
                view.auth_group_list(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.hideLoading();
                view.onFailMsg(responseThrowable.message);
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
            }
        });
    }

    public void user_check_pass() {
        // The id is checked before the role. With an id of 5 and a role of -1, the role prompt is
        // shown and no request is sent. With an id of -1, only the generic error is shown,
        // whatever the role.
        if (view.getId() == -1) {
            view.onFailMsg("未知错误");
            return;
        }
        if (view.getGroup_id() == -1) {
            view.onFailMsg("请选择员工角色");
            return;
        }
        model.user_check_pass(view.getId(), view.getGroup_id(), new Observer() {
            @Override
            public void OnSuccess(Object data, String msg) {
                // The view is told of the approval first, then the server's reply text is shown
                // through onFailMsg.
                view.check_pass();
                view.onFailMsg(msg);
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

    public void user_check_refuse() {
        // Rejection needs only the user id; no role is checked.
        if (view.getId() == -1) {
            view.onFailMsg("未知错误");
            return;
        }
        model.user_check_refuse(view.getId(), new Observer() {
            @Override
            public void OnSuccess(Object data, String msg) {
                // As with approval, check_refuse runs before the server's reply text is shown.
                view.check_refuse();
                view.onFailMsg(msg);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.hideLoading();
                view.onFailMsg(responseThrowable.message);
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
