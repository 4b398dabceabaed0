/*
 * Logs a user in with phone number and password after checking the inputs in turn: an exact mobile
 * number, a non-empty password, then the agreement checkbox. The first failed check shows its
 * prompt and stops. A valid form sends phone, password and the JPush registration id to the model.
 * On success the view opens the main screen and LoginHelper stores the user bean and a status
 * code: 1 for a normal success, and -16 or -17 for the two server codes handled in getAllData.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IPassWordLoginModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IPassWordLoginView;
import driver.tom.com.chemabanglogistics.model.PassWordLoginModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.disposables.Disposable;

public class PassWordPresenter extends BasePresenter<IPassWordLoginView> {

    private IPassWordLoginModel model=new PassWordLoginModel();

    public PassWordPresenter(IPassWordLoginView view) {
        super(view);
    }

    public void login(){
        // RegexUtils.isMobileExact rejects anything that does not match its exact mobile pattern,
        // so the password and checkbox checks only run for a well-formed phone number.
        if (!RegexUtils.isMobileExact(this.view.getPhoneNum())) {
            this.view.onFailMsg("请输入正确的手机号码");
        }else if (TextUtils.isEmpty(this.view.getPassWord())){
            this.view.onFailMsg("请输入密码");
        }else if(!view.getCheckBoxState()){
            view.onFailMsg("请同意用户协议");
        }else{
            // The JPush registration id ties this device to push delivery; the literal "1" is
            // passed through as given.
            model.login(view.getPhoneNum(), view.getPassWord(), JPushInterface.getRegistrationID(App.getInstance()), "1", new Observer<UserBean>() {
                // Codes -16 and -17 still log the user in, keeping the code for later checks
                @Override
                protected void getAllData(ResponseEntity<UserBean> t) {
                    // Any code other than -16 or -17 does nothing in this method.
                    if (t.getCode() == -16) {
                        view.toMainActivity();
                        LoginHelper.saveUserBean(t.getData());
                        LoginHelper.saveCode(-16);
                    } else if (t.getCode()==-17){
                        view.toMainActivity();
                        LoginHelper.saveCode(-17);
                        LoginHelper.saveUserBean(t.getData());
                    }
                }

                @Override
                public void OnSuccess(UserBean o, String message) {
                    // A null bean is ignored, so the view stays on the login screen with no
                    // message; only OnCompleted hides the loader then.
                    if (o!=null){
                        view.toMainActivity();
                        LoginHelper.saveUserBean(o);
                        // Code 1 marks an ordinary login, distinct from the -16 and -17 codes
                        // stored in getAllData.
                        LoginHelper.saveCode(1);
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
