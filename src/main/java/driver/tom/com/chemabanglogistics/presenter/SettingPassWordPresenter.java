/*
 * Handles profile setup: upImg uploads the chosen avatar image and gives the resulting key to the
 * view. settingPassWord checks the avatar key, nickname and both password entries, then sends them
 * to the model. A normal save stores the returned user and code 1 through LoginHelper, while
 * responses with code -16 or -17 also count as success and store that code instead.
 * settingPassWord refuses to submit until the view returns a non-empty avatar key from getQnIcon.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.view.ISettingPassWordView;
import driver.tom.com.chemabanglogistics.model.SettingPassWordModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SettingPassWordPresenter extends BasePresenter<ISettingPassWordView> {

    private SettingPassWordModel model;

    /**
     * The request parameters are kept in a field and reused on every submission; each call
     * overwrites the same four keys.
     */
    private Map<String,String>map=new HashMap<>();

    public SettingPassWordPresenter(ISettingPassWordView view) {
        super(view);
        model=new SettingPassWordModel();
    }


    /**
     * 设置密码
     */
    public void settingPassWord(){
        // All four inputs must be non-empty. TextUtils.isEmpty treats null and "" alike, so any
        // missing value gives the same prompt.
        if(TextUtils.isEmpty(view.getQnIcon())||TextUtils.isEmpty(view.getName())
                ||TextUtils.isEmpty(view.getPassword())||TextUtils.isEmpty(view.getPasswordAgain())){
            view.onFailMsg("请完善信息");
        }else {
            // Accepts 8 to 20 ASCII letters and digits that are neither all digits nor all
            // letters. For example, "abc12345" passes, "12345678" and "abcdefgh" fail the
            // lookaheads, and "abc_1234" fails the character class.
            Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
            Matcher m = p.matcher(view.getPassword());
            if(!m.matches()){
                view.onFailMsg("密码8-20位(至少包含数字和字母)");
            }else {
                if (!view.getPassword().equals(view.getPasswordAgain())){
                    view.onFailMsg("两次输入的密码不一致!");
                }else {
                    map.put("head",view.getQnIcon());
                    map.put("nickname",view.getName());
                    map.put("password",view.getPassword());
                    map.put("password_confirm",view.getPasswordAgain());

                    model.settingPassword(map, new Observer<UserBean>() {
                        @Override
                        public void OnSuccess(UserBean o, String message) {
                            LoginHelper.saveUserBean(o);
                            // Code 1 marks a normal save; getAllData stores -16 or -17 instead for
                            // those responses.
                            LoginHelper.saveCode(1);
                            view.onSuccess();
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

                        }

                        @Override
                        protected void OnFailCodeMessage(String message, int code) {
                            // Loading is hidden for every failing code, but only codes other than
                            // -16 and -17 show an error message.
                            view.hideLoading();
                            // -16 and -17 are handled in getAllData
                            if (code==-16||code==-17){

                            }else {
                                view.onFailMsg(message);
                            }
                        }

                        @Override
                        public void OnDisposable(Disposable d) {
                            register(d);
                            view.showLoading();
                        }

                        @Override
                        protected void getAllData(ResponseEntity<UserBean> t) {
                            // Receives the whole response entity, so the code can be read here.
                            // For -16 and -17 the view is told of success before the returned user
                            // and code are saved, which is the reverse of OnSuccess.
                            if (t.getCode()==-16){
                                view.onSuccess();
                                LoginHelper.saveUserBean(t.getData());
                                LoginHelper.saveCode(-16);
                            } else if (t.getCode()==-17){
                                view.onSuccess();
                                LoginHelper.saveUserBean(t.getData());
                                LoginHelper.saveCode(-17);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 上传图片
     */
    public void upImg(){
        // Loading is shown before the upload starts and is hidden in every branch, including when
        // an exception is thrown.
        view.showLoading();
        try {
            // The object key is the MD5 of the current time in whole seconds joined to the local
            // image path, plus ".jpg"; at 5000 ms with path p, the hashed text is "5" + p.
            // LoginHelper supplies the upload token, and the final null passes no upload options.
            App.initQiniu().put(view.getIcon(), Utils.md5(String.valueOf(System.currentTimeMillis()/1000)+view.getIcon())+".jpg", LoginHelper.getQn_token(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success, the view receives the generated key, not the local path.
                    if (info.isOK()){
                        view.onUpImgSucceed(key);
                        view.hideLoading();
                    }else {
                        view.onFailMsg("上传图片失败!");
                        view.hideLoading();
                    }
                }
            }, null);
        }catch (Exception e){
            view.onFailMsg("上传图片失败!");
            view.hideLoading();
            e.printStackTrace();
        }
    }

}
