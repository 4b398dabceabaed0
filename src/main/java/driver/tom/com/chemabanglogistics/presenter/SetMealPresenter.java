/*
 * Drives the package purchase screen: package_list fetches the available packages using the stored
 * login token, and ali_pay and wechat_pay start a payment for the package selected in the view,
 * then hand the returned payment data to the view for the matching payment flow. All three show
 * loading when the request subscribes, register the subscription with the base presenter, and hide
 * loading on completion or failure. The payment calls read the selected id from the view at call
 * time, so the user must choose a package before either is called.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.AlipayBean;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISetMealModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISetMealView;
import driver.tom.com.chemabanglogistics.model.SetMealModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

public class SetMealPresenter extends BasePresenter<ISetMealView> {

    private ISetMealModel model;

    public SetMealPresenter(ISetMealView view) {
        super(view);
        model=new SetMealModel();
    }

    public void package_list(){
        // The token is read from LoginHelper when the call is made, not from the view. A null
        // result is ignored, so the view's onSuccess never receives null.
        model.package_list(LoginHelper.getToken(), new Observer<SetMealBean>() {
            @Override
            public void OnSuccess(SetMealBean o, String message) {
                if (o!=null){
                    view.onSuccess(o);
                }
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

    /**
     * 支付宝
     */
    public void ali_pay(){
        // -1 is the view's value for no package selected; in that case no request is made and only
        // the prompt is shown.
        if (view.getId()==-1){
            view.onFailMsg("请选择套餐");
        }else {
            // The numeric id is sent as a string; for example, id 3 becomes "3".
            model.alipay(String.valueOf(view.getId()), new Observer<AlipayBean>() {
                @Override
                public void OnSuccess(AlipayBean o, String message) {
                    // Null payment data is not passed on, so view.alipay only receives a non-null
                    // bean.
                    if (o!=null)
                        view.alipay(o);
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
    }

    /**
     * 微信支付
     */
    public void wechat_pay(){
        // This is the same guard as in ali_pay: with id -1, no WeChat payment request is sent.
        if (view.getId()==-1){
            view.onFailMsg("请选择套餐");
        }else {
            model.wechat_pay(String.valueOf(view.getId()), new Observer<WechatPayBean>() {
                @Override
                public void OnSuccess(WechatPayBean o, String message) {
                    // Only a non-null WechatPayBean reaches view.wechatPay.
                    if (o!=null)
                        view.wechatPay(o);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    // Here the message is shown before loading is hidden, the reverse of the other
                    // failure handlers; both orders end with the indicator cleared.
                    view.onFailMsg(e.message);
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
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }
}
