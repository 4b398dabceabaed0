/*
 * Changes the account phone number in two steps: mobile_update_verify sends a code to the new
 * number and starts a resend countdown, then mobile_update submits the number with that code. Both
 * methods read the number from the view and reject it locally unless it is an exact mobile number.
 * The countdown is a one-second task that reposts itself and shares timeCode across ticks, and
 * detach removes any pending tick.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.IMobileEditModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IMobileEditView;
import driver.tom.com.chemabanglogistics.model.MobileEditModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class MobileEditPresenter extends BasePresenter<IMobileEditView> {
    private IMobileEditModel model;
    /**
     * The current countdown task; it stays null until the first successful code request, which is
     * why detach checks it.
     */
    private Runnable runnable;
    /**
     * Seconds left in the countdown. Each tick lowers it by one from 60 to 0, and the tick after
     * that resets it to 60.
     */
    private int timeCode = 60;

    public MobileEditPresenter(IMobileEditView iMobileEditView) {
        super(iMobileEditView);
        model = new MobileEditModel();
    }

    /**
     * Validation checks the phone first, then the code; a failed check shows its message and sends
     * nothing.
     */
    public void mobile_update(){
        if(!RegexUtils.isMobileExact(view.mobile())){
            view.onFailMsg("请输入正确的手机号码");
        }else if(TextUtils.isEmpty(view.verify())){
            view.onFailMsg("请输入验证码");
        }else{
            model.mobile_update(view.mobile(), view.verify(), new Observer() {
                @Override
                public void OnSuccess(Object data, String msg) {
                    // The server's success message is shown before the view is told that the
                    // change worked.
                    view.onFailMsg(msg);
                    view.succeed();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                    view.onFailMsg(t.message);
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

    public void mobile_update_verify(){
        if(!RegexUtils.isMobileExact(view.mobile())){
            view.onFailMsg("请输入正确的手机号码!");
        }else{
            model.mobile_update_verify(view.mobile(), new Observer() {
                @Override
                public void OnSuccess(Object data, String msg) {
                    // The countdown starts only after the server accepts the send, so a failed
                    // request leaves the button enabled.
                    view.onFailMsg(msg);
                    initRunnable();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                    view.hideLoading();
                    view.onFailMsg(t.message);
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

    /**
     * Posts the first tick one second after the send. With timeCode at 60, the ticks show 59 down
     * to 0 over 60 seconds. The 61st tick resets the count to 60, shows "重新发送" and re-enables the
     * button.
     */
    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (timeCode != 0) {
                    timeCode--;
                    view.updateVerifyTv(timeCode + "秒后重发");
                    // Each tick reposts itself. The chain stops in the else branch or when
                    // detach removes it.
                    view.getVerifyTv().postDelayed(runnable, 1000);
                    view.setVerifyEnable(false);
                } else {
                    // Reset so that the next successful send counts a full 60 seconds again.
                    timeCode = 60;
                    view.updateVerifyTv("重新发送");
                    view.setVerifyEnable(true);
                    view.getVerifyTv().removeCallbacks(runnable);
                }
            }
        };
        view.getVerifyTv().postDelayed(runnable, 1000);
    }

    @Override
    public void detach() {
        // The pending tick is removed before super.detach, so the countdown no longer updates
        // the view.
        if(view!=null && runnable!=null)
            view.getVerifyTv().removeCallbacks(runnable);
        super.detach();
    }
}
