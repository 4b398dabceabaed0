/*
 * Checks and sends add, edit and delete requests for a contact entry made of a name, a mobile
 * number and a business description read from the view. Each method checks its inputs in a fixed
 * order and reports the first failure with a message, sending nothing. When the checks pass, it
 * calls AddMobileModel and maps the Observer callbacks onto the loading indicator, messages and
 * view.onSuccess.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;

import driver.tom.com.chemabanglogistics.interfaces.model.IAddMobileModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddMobileView;
import driver.tom.com.chemabanglogistics.model.AddMobileModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

public class AddMobilePresenter extends BasePresenter<IAddMobileView> {

    private IAddMobileModel model = new AddMobileModel();

    public AddMobilePresenter(IAddMobileView view) {
        super(view);
    }

    public void mobile_add(){
        // The checks run name, then mobile, then service; isMobileExact tests the whole string, so
        // the field must hold exactly a mobile number and nothing around it.
        if (TextUtils.isEmpty(view.getName())) {
            view.onFailMsg("请输入姓名");
        }else if (!RegexUtils.isMobileExact(view.getMobile())) {
            view.onFailMsg("请输入正确的手机号码");
        }else if (TextUtils.isEmpty(view.getService())) {
            view.onFailMsg("请输入联系业务");
        }else {
            model.mobile_add(view.getName(), view.getMobile(), view.getService(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    // The server's message is shown on success too, before onSuccess.
                    view.onFailMsg(msg);
                    view.onSuccess();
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


    /**
     * Uses the same checks as mobile_add plus a non-empty getId(), which the edit needs to name
     * the existing entry.
     */
    public void mobile_edit(){
        if (TextUtils.isEmpty(view.getName())) {
            view.onFailMsg("请输入姓名");
        }else if (!RegexUtils.isMobileExact(view.getMobile())) {
            view.onFailMsg("请输入正确的手机号码");
        }else if (TextUtils.isEmpty(view.getService())) {
            view.onFailMsg("请输入联系业务");
        }else if (TextUtils.isEmpty(view.getId())) {
            view.onFailMsg("数据异常");
        }else {
            // The id is passed last, after the three fields.
            model.mobile_edit(view.getName(), view.getMobile(), view.getService(), view.getId(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    view.onFailMsg(msg);
                    view.onSuccess();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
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


    /**
     * Delete needs only the id; the name, mobile and service are not read or checked.
     */
    public void mobile_delete(){
        if (TextUtils.isEmpty(view.getId())) {
            view.onFailMsg("数据异常");
        }else {
            model.mobile_delete(view.getId(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    // Unlike add and edit, success here shows no server message, only onSuccess.
                    view.onSuccess();
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    // Here the loading indicator is hidden before the message is shown, the
                    // reverse of the order used in add and edit.
                    view.hideLoading();
                    view.onFailMsg(e.message);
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
}
