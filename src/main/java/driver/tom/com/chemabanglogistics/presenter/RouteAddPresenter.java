/*
 * Adds a route from a start to an end place chosen in the view. Start is checked before end, each
 * with its own prompt. Only when both are non-empty does the model get the request. Success calls
 * view.onSucceed(), and the loading indicator is hidden on completion or failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.IRouteAddModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IRouteAddView;
import driver.tom.com.chemabanglogistics.model.RouteAddModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class RouteAddPresenter extends BasePresenter<IRouteAddView> {

    private IRouteAddModel model=new RouteAddModel();

    public RouteAddPresenter(IRouteAddView view) {
        super(view);
    }

    public void route_add(){
        if (TextUtils.isEmpty(view.getStart())){
            view.onFailMsg("请选择出发地");
        }else if (TextUtils.isEmpty(view.getEnd())){
            view.onFailMsg("请选择目的地");
        }else {
            // Both values go as the view's strings; no format or equality check is made, so start
            // and end may be the same.
            model.route_add(view.getStart(), view.getEnd(), new Observer() {
                @Override
                public void OnSuccess(Object o, String message) {
                    // The message argument is not shown on success; only onSucceed tells the view.
                    view.onSucceed();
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
}
