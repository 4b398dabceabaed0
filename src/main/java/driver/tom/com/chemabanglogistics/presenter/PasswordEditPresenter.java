/*
 * Validates a password change form and sends it to the server. Checks run in order: old password
 * present, new password present, new password format, confirmation present, and confirmation equal
 * to the new password. The first failure shows its message and stops. A passing form sends all
 * three values to the model, and on success the server's message is shown and view.succeed() is
 * called.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.IPasswordEditModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IPasswordEditView;
import driver.tom.com.chemabanglogistics.model.PasswordEditModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordEditPresenter extends BasePresenter<IPasswordEditView> {

    private IPasswordEditModel model=new PasswordEditModel();

    public PasswordEditPresenter(IPasswordEditView view) {
        super(view);
    }

    public void password_edit(){
        if (TextUtils.isEmpty(view.old_password())){
            view.onFailMsg("请输入原密码!");
        }else if(TextUtils.isEmpty(view.new_password())){
            view.onFailMsg("请输入新密码!");
        }else {
            // Accepts 8 to 20 ASCII letters and digits that are neither all digits nor all
            // letters: "abc12345" passes, "12345678" and "abcdefgh" fail on the lookaheads, and
            // "abc_1234" fails on the character class. The pattern is compiled again on each call.
            Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
            Matcher matcher = pattern.matcher(view.new_password());
            if (!matcher.matches()){
                view.onFailMsg("密码8-20位(至少包含数字和字母)");
            }else if (TextUtils.isEmpty(view.new_password_confirm())){
                view.onFailMsg("请再次输入新密码!");
            }else if (!view.new_password().equals(view.new_password_confirm())){
                view.onFailMsg("新密码不一致!");
            }else {
                model.password_edit(view.old_password(), view.new_password(), view.new_password_confirm(), new Observer() {
                    @Override
                    public void OnSuccess(Object o, String message) {
                        // The server's message is shown through onFailMsg even on success, before
                        // the view is told the change went through.
                        view.onFailMsg(message);
                        view.succeed();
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
}
