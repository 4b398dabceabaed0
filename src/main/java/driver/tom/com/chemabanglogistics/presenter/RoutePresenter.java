/*
 * Lists the user's routes and deletes one. Both requests send the token from
 * LoginHelper.getToken(), so the server sees whatever LoginHelper holds at call time. The list
 * goes to view.onSuccess. A delete shows the server's message and then calls view.onDelete(). Each
 * request passes its Disposable to register and shows a loading indicator until it completes or
 * fails.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.RouteListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IRouteModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IRouteView;
import driver.tom.com.chemabanglogistics.model.RouteModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RoutePresenter extends BasePresenter<IRouteView> {

    private IRouteModel model=new RouteModel();

    public RoutePresenter(IRouteView view) {
        super(view);
    }

    public void route_list(){
        // The token is read on every call rather than kept in the presenter, so a new login takes
        // effect on the next request.
        model.route_list(LoginHelper.getToken(), new Observer<List<RouteListBean>>() {
            @Override
            public void OnSuccess(List<RouteListBean> o, String message) {
                // Passes the list unchecked; null or empty reaches the view as is.
                view.onSuccess(o);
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
            public void OnFailMessage(String message) {
                view.hideLoading();
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showLoading();
            }
        });
    }

    public void route_delete(){
        // view.getId() is sent with no local check; whatever the view returns, including an empty
        // value, goes to the model.
        model.route_delete(LoginHelper.getToken(), view.getId(), new Observer() {
            @Override
            public void OnSuccess(Object o, String message) {
                view.onFailMsg(message);
                // onDelete follows the message and runs only on success, so a failed delete leaves
                // the view's list untouched.
                view.onDelete();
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
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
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
