/*
 * Drives the order payment screen with two requests: one loads an order's payment details, the
 * other asks the server for WeChat payment data for an entered amount. Both read their inputs from
 * the view and hand the result back to it. Each passes its request's Disposable to register from
 * BasePresenter. The details request moves the page between loading, content and error states,
 * while the payment request only shows and hides a loading indicator.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.OrderPayBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderPayModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderPayView;
import driver.tom.com.chemabanglogistics.model.OrderPayModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class OrderPayPresenter extends BasePresenter<IOrderPayView> {

    /**
     * Created once per presenter and shared by both requests.
     */
    private IOrderPayModel model=new OrderPayModel();

    public OrderPayPresenter(IOrderPayView view) {
        super(view);
    }

    /**
     * Loads payment details for view.order_id(); no local check is made on the id, so any value
     * goes to the model.
     */
    public void order_pay(){
        model.order_pay(view.order_id(), new Observer<OrderPayBean>() {
            @Override
            public void OnSuccess(OrderPayBean o, String message) {
                view.order_pay_list(o);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                // Switches the page to content on completion; the bean itself is delivered earlier
                // through OnSuccess.
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                // Registers the request before switching to the loading state, so the subscription
                // is tracked from the moment it is handed over.
                register(d);
                view.showStateLoading();
            }
        });
    }

    /**
     * Stops with a prompt to enter an amount when view.price() is null or empty; otherwise the
     * order id and the price text are sent to the model unchanged, with no numeric check.
     */
    public void order_wechat_pay(){
        if (TextUtils.isEmpty(view.price())){
            view.onFailMsg("请输入金额!");
        }else {
            model.order_wechat_pay(view.order_id(), view.price(), new Observer<WechatPayBean>() {
                @Override
                public void OnSuccess(WechatPayBean o, String message) {
                    // Passes the WeChat payment bean to the view; the loader is hidden later by
                    // OnCompleted or by a failure callback.
                    view.order_wechat_pay(o);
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
