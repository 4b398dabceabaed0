/*
 * Drives the phone-number login screen: it validates input read from the view, calls the login
 * model, and routes each result to the view and to LoginHelper storage. sendVerify requests an SMS
 * code and, once the server accepts it, starts a one-second countdown that reposts itself on the
 * verify text view; detach removes any pending tick. login and auto_login route results the same
 * way: a normal success stores the user bean with code 1 and opens the main screen, while
 * responses with codes -15, -16 or -17 are handled in getAllData. get_qn_token fetches an upload
 * token, saves it and hands the bean to the view.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILoginModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ILoginView;
import driver.tom.com.chemabanglogistics.model.LoginModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<ILoginView> {
    /**
     * 倒计时
     */
    private int timeCode = 60;
    /**
     * Created once in the constructor as a LoginModel; every request in this presenter goes
     * through it.
     */
    private ILoginModel model;
    /**
     * Countdown task. It is kept in a field so detach can remove it from the view's queue.
     */
    private Runnable runnable;

    public LoginPresenter(ILoginView view) {
        super(view);
        model = new LoginModel();
    }

    /**
     * 发送验证码
     */
    public void sendVerify() {
        // The number is read from the view for both the check and the request, so an invalid
        // number never reaches the model.
        if(!RegexUtils.isMobileExact(view.getPhoneNum())){
            view.onFailMsg("请输入正确的手机号码");
        }else{
            model.sendVerify(view.getPhoneNum(), new Observer() {
                @Override
                public void OnSuccess(Object data, String msg) {
                    // The countdown starts only after the server accepts the send; a failed send
                    // leaves the button as it was.
                    initRunnable();
                    // The server's success message is shown through the same method used for error
                    // messages.
                    view.onFailMsg(msg);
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
                    // Runs when the request is subscribed, so the loading indicator appears before
                    // any result; OnFail, OnFailMessage and OnCompleted each hide it again.
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Checks run in order: phone, code, agreement box. The first one that fails shows its
        // message, and no request is sent.
        if(!RegexUtils.isMobileExact(view.getPhoneNum())){
            view.onFailMsg("请输入正确的手机号码");
        }else if(TextUtils.isEmpty(view.getVerifyNum())){
            view.onFailMsg("请输入验证码");
        }else if(!view.getCheckState()){
            view.onFailMsg("请同意用户协议");
        }else{
            // Sends the phone and code together with this install's JPush registration ID, read
            // from the application instance.
            model.login(view.getPhoneNum(), view.getVerifyNum(), JPushInterface.getRegistrationID(App.getInstance()),"1",  new Observer<UserBean>() {
                @Override
                public void OnSuccess(UserBean data, String msg) {
                    // Only a non-null bean is stored, with code 1, before the main screen opens; a
                    // null bean leaves the view where it is and shows nothing.
                    if(data!=null){
                        LoginHelper.saveUserBean(data);
                        LoginHelper.saveCode(1);
                        view.toMainActivity();
                    }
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
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }

                @Override
                protected void OnFailCodeMessage(String message, int code) {
                   // Messages for -15 and -17 are not shown because getAllData turns those
                   // responses into navigation; a -16 response both shows its message and
                   // navigates, and any other code only shows the message.
                   if(code!=-17 && code!=-15){
                       view.onFailMsg(message);
                   }
                }

                @Override
                protected void getAllData(ResponseEntity<UserBean> data) {
                    // Each of the three codes stores the returned bean. -16 and -17 also store the
                    // code through saveCode and open the main screen, while -15 saves no code and
                    // opens the password binding screen instead.
                    if(data.getCode() == -15){
                        //保存bean
                        LoginHelper.saveUserBean(data.getData());
                        view.toBindPassWordActivity();
                    }else if(data.getCode() == -16){
                        LoginHelper.saveUserBean(data.getData());
                        LoginHelper.saveCode(-16);
                        view.toMainActivity();
                    }else if(data.getCode() == -17){
                        LoginHelper.saveUserBean(data.getData());
                        LoginHelper.saveCode(-17);
                        view.toMainActivity();
                    }
                }
            });
        }
    }

    /**
     * Builds the countdown and posts its first tick one second later. With timeCode at 60, the
     * first tick shows "59秒后重发" and the 60th shows 0. The 61st tick, about 61 seconds after the
     * send, resets the count to 60, shows "重新发送" and enables the button again.
     */
    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (timeCode != 0) {
                    timeCode--;
                    view.updateVerifyTv(timeCode + "秒后重发");
                    // Each tick reposts itself. The chain ends only in the else branch or when
                    // detach removes it.
                    view.getVerifyTv().postDelayed(runnable, 1000);
                    view.setVerifyEnable(false);
                } else {
                    // Resetting to 60 here lets the next successful send count the full minute
                    // again.
                    timeCode = 60;
                    view.updateVerifyTv("重新发送");
                    view.setVerifyEnable(true);
                    // This branch does not repost, so the chain ends here; removeCallbacks also
                    // drops any other queued post of the same task.
                    view.getVerifyTv().removeCallbacks(runnable);
                }
            }
        };
        view.getVerifyTv().postDelayed(runnable, 1000);
    }

    /**
     * 自动登录
     */
    public void auto_login(){
        // Runs only when LoginHelper holds a non-empty token; otherwise nothing is requested.
        if(!TextUtils.isEmpty(LoginHelper.getToken())){
            // No loading indicator is shown here, and only OnFail reaches the user as a message,
            // because OnFailMessage and OnCompleted are empty.
            model.auto_login(LoginHelper.getToken(), new Observer<UserBean>() {
                @Override
                public void OnSuccess(UserBean data, String msg) {
                    if(data!=null){
                        LoginHelper.saveUserBean(data);
                        LoginHelper.saveCode(1);
                        view.toMainActivity();
                    }
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable t) {
                     view.onFailMsg(t.message);
                }

                @Override
                public void OnCompleted() {

                }

                @Override
                public void OnFailMessage(String msg) {

                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                }

                @Override
                protected void getAllData(ResponseEntity<UserBean> data) {
                    // Same routing as login's getAllData, except that the screen is opened before
                    // the bean and code are saved.
                    if(data.getCode() == -15){
                        view.toBindPassWordActivity();
                        LoginHelper.saveUserBean(data.getData());
                    }else if(data.getCode() == -16){
                        view.toMainActivity();
                        LoginHelper.saveUserBean(data.getData());
                        LoginHelper.saveCode(-16);
                    }else if(data.getCode() == -17){
                        view.toMainActivity();
                        LoginHelper.saveUserBean(data.getData());
                        LoginHelper.saveCode(-17);
                    }
                }
            });
        }
    }

    /**
     * Requests an upload token. On success the token string is saved through LoginHelper before
     * the whole bean is passed to view.qn_token, and failures from either callback show their
     * message.
     */
    public void get_qn_token(){
        model.get_qn_token(new Observer<QnBean>() {
            @Override
            public void OnSuccess(QnBean data, String msg) {
                LoginHelper.save_qn_token(data.getUptoken());
                view.qn_token(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable t) {
                view.onFailMsg(t.message);
            }

            @Override
            public void OnCompleted() {

            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
            }


        });
    }


    @Override
    public void detach() {
        // The pending tick is removed before super.detach, so the countdown stops updating the
        // view once the screen is detached.
        if(view!=null && runnable!=null)
        view.getVerifyTv().removeCallbacks(runnable);
        super.detach();
    }
}
