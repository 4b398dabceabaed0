/*
 * Loads one in-transit order's details and submits a score for that order, with both requests
 * keyed by the order id that the view supplies. Each request passes an anonymous Observer to the
 * model, and that Observer turns the network lifecycle into view calls. The order-details request
 * drives the full-page state views (loading, then error), while the score request uses the loading
 * dialog. Both requests register their Disposable with the base presenter through register(d).
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOnRouteOrderDetailModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOnRouteOrderDetailView;
import driver.tom.com.chemabanglogistics.model.OnRouteOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class OnRouteOrderDetailPresenter extends BasePresenter<IOnRouteOrderDetailView> {

    private IOnRouteOrderDetailModel model;

    public OnRouteOrderDetailPresenter(IOnRouteOrderDetailView view) {
        super(view);
        model = new OnRouteOrderDetailModel();
    }

    /**
     * Requests the details of view.order_id(). On success the bean goes straight to the view. On
     * either failure path the view shows the message and switches to the error state. The loading
     * state is hidden only in OnCompleted.
     */
    public void order_detail() {
        model.order_detail(view.order_id(), new Observer<OnRouteOrderDetailBean>() {
            @Override
            public void OnSuccess(OnRouteOrderDetailBean object, String message) {
                view.order_detail(object);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                view.hideStateLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showStateLoading();
            }
        });
    }

    /**
     * A type of -1 means no score has been chosen, so the request is skipped without any message
     * to the user.
     */
    public void score(){
        if(view.getType() == -1){
            return;
        }
        // OnSuccess is left empty. The result reaches the view only through getAllData, which
        // passes the raw response code and message so that the view can decide what they mean.
        model.get_score(view.order_id(), view.getType(), new Observer() {
            @Override
            public void OnSuccess(Object o, String message) {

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

            // Unlike OnFail, this path only hides the dialog; the server's message is not shown.
            @Override
            public void OnFailMessage(String message) {
                view.hideLoading();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showLoading();
            }

            @Override
            protected void getAllData(ResponseEntity responseEntity) {
                view.scoreResult(responseEntity.getCode(),responseEntity.getMessage());
            }
        });
    }
}
