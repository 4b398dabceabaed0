/*
 * Handles startup on the splash screen. auto_login sends the stored token and, by the response
 * code, routes the view to the main, bind-password or login screen. get_qn_token fetches an upload
 * token. Both write through LoginHelper, which holds the user bean, a login code and the upload
 * token as state shared with other presenters. The code saved here (1, -16 or -17) sits beside the
 * user bean for later screens to read.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISplashModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISplashView;
import driver.tom.com.chemabanglogistics.model.SplashModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

public class SplashPresenter extends BasePresenter<ISplashView> {
    private ISplashModel model = new SplashModel();

    public SplashPresenter(ISplashView view) {
        super(view);
    }

    public void auto_login() {
        // The response code is handled in two places. OnSuccess covers the plain success with
        // data, and getAllData sees the whole entity to route the codes -15, -16 and -17.
        model.auto_login(LoginHelper.getToken(), new Observer<UserBean>() {
            @Override
            public void OnSuccess(UserBean data, String msg) {
                // A null payload saves nothing and leaves the view where it is.
                if (data != null) {
                    LoginHelper.saveUserBean(data);
                    LoginHelper.saveCode(1);
                    view.toMainActivity();
                }
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
            }

            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnFailMessage(String message) {

            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
            }

            @Override
            protected void OnFailCodeMessage(String msg, int code) {
                // The three codes routed by getAllData are kept silent here, so the user sees only
                // the navigation and no error message. Any other failing code shows its message.
                if (code != -15 && code != -17 && code != -16) {
                    view.onFailMsg(msg);
                }
            }

            @Override
            protected void getAllData(ResponseEntity<UserBean> entity) {
                // Example: code -16 saves the returned user, stores -16 and opens the main screen.
                // Code -15 saves the user but stores no code, and opens the bind-password screen.
                // Code 1 falls through every branch, which leaves navigation to OnSuccess. Any
                // other code, such as 0, goes to the login screen.
                if (entity.getCode() == -15) {
                    LoginHelper.saveUserBean(entity.getData());
                    view.toBindPassWordActivity();
                } else if (entity.getCode() == -16) {
                    LoginHelper.saveUserBean(entity.getData());
                    LoginHelper.saveCode(-16);
                    view.toMainActivity();
                } else if (entity.getCode() == -17) {
                    LoginHelper.saveUserBean(entity.getData());
                    LoginHelper.saveCode(-17);
                    view.toMainActivity();
                } else if (entity.getCode() != 1) {
                    view.toLoginActivity();
                }
            }
        });
    }

    public void get_qn_token() {
        model.get_qn_token(new Observer<QnBean>() {
            @Override
            public void OnSuccess(QnBean data, String msg) {
                // The uptoken saved here is what UserMsgUpdatePresenter.upImg reads back with
                // LoginHelper.getQn_token. The view receives the bean only after the token is
                // stored.
                LoginHelper.save_qn_token(data.getUptoken());
                view.qn_token(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
            }

            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
            }
        });
    }
}
