/*
 * Handles a password reset by phone. send_verify checks the phone number, asks the model to send a
 * verification code and starts a 60-second resend countdown on the view's verify button.
 * settingPassword checks the phone, code and password, then submits them. The network observers
 * register their disposable with the base presenter and drive the view's loading indicator. The
 * countdown is a Runnable that reposts itself and shares the timeCode field; detach removes any
 * pending tick before the base presenter lets go of the view.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.IForgetPassWordModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IForgetPassWordView;
import driver.tom.com.chemabanglogistics.model.ForgetPassWordModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class ForgetPassWordPresenter extends BasePresenter<IForgetPassWordView> {
    /**
     * The countdown task posted on the verify view. It is kept in a field so the task can repost
     * itself and detach can remove it.
     */
    private Runnable runnable;

    public ForgetPassWordPresenter(IForgetPassWordView view) {
        super(view);
    }

    /**
     * Seconds left in the countdown. It starts at 60 and goes back to 60 when it reaches 0, so the
     * next countdown starts full.
     */
    private int timeCode = 60;

    private IForgetPassWordModel model = new ForgetPassWordModel();

    public void settingPassword() {
        // Checks run in the order phone, code, password. The first one that fails shows its
        // prompt, and nothing is sent.
        if (!RegexUtils.isMobileExact(view.getPhoneNum())) {
            view.onFailMsg("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(view.getVerifyNum())) {
            view.onFailMsg("请输入验证码");
        } else if (TextUtils.isEmpty(view.getPassword())) {
            view.onFailMsg("请输入密码");
        } else {
            // The model takes the arguments in the order phone, password, code, which is not the
            // order the checks above read them.
            model.settingPassWord(view.getPhoneNum(), view.getPassword(), view.getVerifyNum(), new Observer() {
                @Override
                public void OnSuccess(Object data, String message) {
                    view.onSuccess();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable error) {
                    view.hideLoading();
                    view.onFailMsg(error.message);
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
                public void OnDisposable(Disposable disposable) {
                    register(disposable);
                    view.showLoading();
                }
            });
        }

    }

    public void send_verify() {
        if (!RegexUtils.isMobileExact(view.getPhoneNum())) {
            view.onFailMsg("请输入正确的手机号码");
        } else
            model.verify(view.getPhoneNum(), new Observer() {
                @Override
                public void OnSuccess(Object data, String message) {
                    // On success the server's message is shown through onFailMsg, the same method
                    // the error paths use.
                    view.onFailMsg(message);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable error) {
                    view.onFailMsg(error.message);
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
                public void OnDisposable(Disposable disposable) {
                    register(disposable);
                    view.showLoading();
                    // The countdown starts when the request is subscribed, not when it succeeds,
                    // so it also runs when sending fails.
                    initRunnable();
                }
            });
    }

    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick lowers timeCode by one, shows it and posts itself again one second
                // later. Example: ticks 1 to 60 show 59 down to 0, and tick 61, about 61 seconds
                // after the first post, finds 0, resets the value to 60 and enables the button
                // again.
                if (timeCode != 0) {
                    timeCode--;
                    view.updateVerifyTv(timeCode + "秒后重发");
                    view.getVerifyTv().postDelayed(runnable, 1000);
                    view.setVerifyTvEnable(false);
                } else {
                    timeCode = 60;
                    view.updateVerifyTv("重新发送");
                    view.setVerifyTvEnable(true);
                    view.getVerifyTv().removeCallbacks(runnable);
                }
            }
        };
        // The first tick runs one second after posting, so the button stays enabled and keeps its
        // old label for that second.
        view.getVerifyTv().postDelayed(runnable, 1000);
    }

    /**
     * Pending ticks are removed before super.detach, so no tick runs against the view
     * afterwards.
     */
    @Override
    public void detach() {
        if (view != null) {
            if (runnable != null) {
                view.getVerifyTv().removeCallbacks(runnable);
            }
        }
        super.detach();
    }
}
