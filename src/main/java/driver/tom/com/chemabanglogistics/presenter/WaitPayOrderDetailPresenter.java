/*
 * Drives an order detail screen by loading an order's details and sending scoring and two kinds of
 * receipt confirmation through the model, each keyed by the order id the view supplies. Each call
 * subscribes with an Observer whose subscription goes to the base presenter's register, and that
 * Observer toggles the view's loading states. order_detail uses the full-screen state loading,
 * while the three action calls use the small loading indicator and hide it on completion or
 * failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IWaitPayOrderDetailModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IWaitPayOrderDetailView;
import driver.tom.com.chemabanglogistics.model.WaitPayOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class WaitPayOrderDetailPresenter extends BasePresenter<IWaitPayOrderDetailView> {

    private IWaitPayOrderDetailModel model;

    public WaitPayOrderDetailPresenter(IWaitPayOrderDetailView view) {
        super(view);
        model = new WaitPayOrderDetailModel();
    }

    /**
     * 获取订单详情
     **/
    public void order_detail() {
        // The state loading shown on subscribe is hidden on completion, and a failure switches the
        // screen to the error state after showing the message.
        model.order_detail(view.order_id(), new Observer<OnRouteOrderDetailBean>() {
            @Override
            public void OnSuccess(OnRouteOrderDetailBean data, String message) {
                view.order_detail(data);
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
     * 评分
     **/
    public void score() {
        // The view's type value is sent along with the order id, and the outcome reaches the view
        // through getAllData, since OnSuccess is left empty.
        model.get_score(view.order_id(), view.getType(), new Observer() {
            @Override
            public void OnSuccess(Object data, String message) {

            }

            @Override
            protected void getAllData(ResponseEntity t) {
                view.scoreResult(t.getCode(), t.getMessage());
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
                // A failure message here only hides the loading indicator, and unlike the other
                // calls nothing is shown to the user.
                view.hideLoading();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                view.showLoading();
            }
        });
    }

    /**
     * 收货人接受到货
     **/
    public void receiver_order_receive() {
        model.receiver_order_receive(view.order_id(), new Observer() {
            @Override
            public void OnSuccess(Object data, String message) {
                // The server's message is shown through onFailMsg even on success, before the view
                // is told the receipt succeeded.
                view.onFailMsg(message);
                view.receive_succeed();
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

    /**
     * 理货员接受订单
     **/
    public void statistician_order_receive() {
        // Follows the same flow as receiver_order_receive but calls the model's statistician
        // endpoint, and both end in the view's receive_succeed.
        model.statistician_order_receive(view.order_id(), new Observer() {
            @Override
            public void OnSuccess(Object data, String message) {
                view.onFailMsg(message);
                view.receive_succeed();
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
