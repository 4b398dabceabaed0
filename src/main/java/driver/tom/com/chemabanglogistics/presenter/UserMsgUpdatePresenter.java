/*
 * Updates the user's avatar and name, and uploads an image file to Qiniu storage. upImg stores the
 * file under a hashed key using the upload token held in LoginHelper, then passes the key to
 * upImgSucceed. user_msg_update sends view.head() and view.nickName() through the model. upImg
 * shows loading at once, while user_msg_update shows it only when asked. Both hide it on every
 * failure.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.interfaces.model.IUserMsgUpdateModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IUserMsgUpdateView;
import driver.tom.com.chemabanglogistics.model.UserMsgUpdateModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class UserMsgUpdatePresenter extends BasePresenter<IUserMsgUpdateView> {
    private IUserMsgUpdateModel model = new UserMsgUpdateModel();

    public UserMsgUpdatePresenter(IUserMsgUpdateView view) {
        super(view);
    }

    public void user_msg_update(boolean isShowLoading) {
        // Stops only when both fields are empty. With an empty head and a name of "abc", the
        // request still goes out.
        if (TextUtils.isEmpty(view.head()) && TextUtils.isEmpty(view.nickName())) {
            view.onFailMsg("请输入姓名!");
            return;
        }

        model.user_msg_update(view.head(), view.nickName(), new Observer() {
            @Override
            public void OnSuccess(Object data, String msg) {
                // succeed runs first, then the server's reply text is shown through onFailMsg.
                view.succeed();
                view.onFailMsg(msg);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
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
                // isShowLoading controls only showing the loading indicator; hideLoading runs on
                // every ending.
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        });
    }

    public void upImg(String path) {
        view.showLoading();
        try {
            // The key is the MD5 of the current time in whole seconds joined with the path, plus
            // ".jpg". At second 1000 with path /a.jpg, the hashed text is "1000/a.jpg". Two
            // uploads of the same path within the same second therefore get the same key.
            App.initQiniu().put(path, Utils.md5(String.valueOf(System.currentTimeMillis() / 1000) + path) + ".jpg", LoginHelper.getQn_token(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success, loading stays shown and only the key is passed on. Only the
                    // failure branch hides loading.
                    if (info.isOK()) {
                        view.upImgSucceed(key);
                    } else {
                        ToastUtils.showShort("上传图片失败!");
                        view.hideLoading();
                    }
                }
            }, null);
        } catch (Exception e) {
            // Catches exceptions thrown while setting up or starting the upload, such as from
            // initQiniu or md5. Failures reported later arrive in complete instead.
            view.hideLoading();
            ToastUtils.showShort("上传图片失败!");
            e.printStackTrace();
        }
    }
}
