/*
 * Validates the team-member form on the view and asks AddUserModel to add, edit or delete a user;
 * it also loads the list of groups to choose a position from. Each method calls one model method
 * with an Observer. That Observer registers the subscription through the inherited register, shows
 * loading when the request starts, hides it on completion or failure, and shows the server
 * message. Add, edit and delete also call onSucceed on success.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddUserModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddUserView;
import driver.tom.com.chemabanglogistics.model.AddUserModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddUserPresenter extends BasePresenter<IAddUserView> {
    private IAddUserModel model;

    public AddUserPresenter(IAddUserView view) {
        super(view);
        model = new AddUserModel();
    }

    /**
     * Checks name, then mobile, then position, and shows only the first failing message. The
     * mobile must pass RegexUtils.isMobileExact, and a group id of -1 means no position chosen.
     */
    public void user_add() {
        if (TextUtils.isEmpty(view.getNickName())) {
            view.onFailMsg("请输入姓名!");
        } else if (!RegexUtils.isMobileExact(view.getMobile())) {
            view.onFailMsg("请输入正确的手机号码!");
        } else if (view.getGroupId() == -1) {
            view.onFailMsg("请选择职位!");
        } else {
            model.user_add(view.getGroupId(), view.getNickName(), view.getMobile(), new Observer() {
                @Override
                public void OnSuccess(Object bean, String msg) {
                    // Here onSucceed runs before the server message is shown; user_edit does the
                    // reverse.
                    view.onSucceed();
                    view.onFailMsg(msg);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.hideLoading();
                    view.onFailMsg(e.message);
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
                    // showLoading here is undone by hideLoading in OnCompleted or in either
                    // failure callback.
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * Editing checks name, position and user id but not the mobile, and sends only group id, user
     * id and name. An id of -1 gives a generic error instead of a request.
     */
    public void user_edit() {
        if (TextUtils.isEmpty(view.getNickName())) {
            view.onFailMsg("请输入姓名!");
        } else if (view.getGroupId() == -1) {
            view.onFailMsg("请选择职位!");
        } else if (view.getId() == -1) {
            view.onFailMsg("未知错误");
        } else {
            model.user_edit(view.getGroupId(), view.getId(), view.getNickName(), new Observer() {
                @Override
                public void OnSuccess(Object bean, String msg) {
                    view.onFailMsg(msg);
                    view.onSucceed();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.hideLoading();
                    view.onFailMsg(e.message);
                }

                @Override
                public void OnCompleted() {
                    view.hideLoading();
                }

                @Override
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * Deletes by user id alone; no other view field is read, and -1 stops the call.
     */
    public void user_delete() {
        if (view.getId() == -1) {
            view.onFailMsg("未知错误！");
        } else {
            model.user_delete(view.getId(), new Observer() {
                @Override
                public void OnSuccess(Object bean, String msg) {
                    view.onSucceed();
                    view.onFailMsg(msg);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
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
                    view.showLoading();
                }
            });
        }
    }

    public void auth_group_list() {
        // This request is keyed by the saved login token from LoginHelper, not by any view field.
        // The resulting list goes to view.auth_group_list.
        model.auth_group_list(LoginHelper.getToken(), new Observer<List<AuthGroupBean>>() {
            @Override
            public void OnSuccess(List<AuthGroupBean> bean, String msg) {
                view.auth_group_list(bean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.hideLoading();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.hideLoading();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showLoading();
            }
        });
    }
}
