/*
 * Logs out by sending the stored token to the server; only on success is the local token cleared
 * and the view told to exit.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.interfaces.model.IExitModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IExitView;
import driver.tom.com.chemabanglogistics.model.ExitModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

public class ExitPresenter extends BasePresenter<IExitView> {

    private IExitModel model;

    public ExitPresenter(IExitView view) {
        super(view);
        model = new ExitModel();
    }

    public void logout() {
        // The token is read from LoginHelper at call time, so the server receives whatever is
        // stored then.
        model.exit(LoginHelper.getToken(), new Observer() {
            @Override
            public void OnSuccess(Object o, String msg) {
                // A failed request keeps the token, so the user stays logged in locally.
                LoginHelper.cleanToken();
                view.exit();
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
                // Failures hide the dialog and show the message without touching the token.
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
