/*
 * Submits an appeal for an order, made of text content and picture keys, and uploads the chosen
 * images to Qiniu storage beforehand. upImg uploads every image in the view's list, collects the
 * returned keys in a shared buffer, and reports the comma-joined keys through upImgSucceed once
 * the last expected upload succeeds. order_appeal then sends the order id, view.pic() and the
 * content to the model.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderAppealModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderAppealView;
import driver.tom.com.chemabanglogistics.model.OrderAppealModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class OrderAppealPresenter extends BasePresenter<IOrderAppealView> {

    private IOrderAppealModel model;

    /**
     * Counts successful upload callbacks. It is reset to zero at the start of each upImg call.
     */
    private int upImgIndex = 0;
    /**
     * Accumulates uploaded keys, each followed by a comma. The trailing comma is stripped before
     * the keys are reported.
     */
    private StringBuffer stringBuffer;

    public OrderAppealPresenter(IOrderAppealView view) {
        super(view);
        model = new OrderAppealModel();
    }

    /**
     * Checks for an order id other than -1 and non-empty content before sending. The isShowLoading
     * flag only controls whether the dialog appears in OnDisposable.
     */
    public void order_appeal(boolean isShowLoading) {
        if (view.order_id() == -1) {
            view.onFailMsg("订单为空!");
            return;
        }
        if (TextUtils.isEmpty(view.getContent())) {
            view.onFailMsg("请输入申诉内容!");
            return;
        }
        model.order_appeal(view.order_id(), view.pic(), view.getContent(), new Observer() {

            @Override
            public void OnSuccess(Object object, String message) {
                // The server's success message is shown through onFailMsg before the view is told
                // that the submission succeeded.
                view.onFailMsg(message);
                view.onSucceed();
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
                if (isShowLoading) {
                    view.showLoading();
                }

            }
        });
    }

    /**
     * A Qiniu token is required for the upload, and the content is checked here too, so the text
     * is validated before any image is sent.
     */
    public void upImg() {
        if (TextUtils.isEmpty(LoginHelper.getQn_token())) {
            view.onFailMsg("上传图片失败!");
            return;
        }
        if (TextUtils.isEmpty(view.getContent())) {
            view.onFailMsg("请输入详细描述!");
            return;
        }
        upImgIndex = 0;
        view.showLoading();
        stringBuffer = new StringBuffer();
        for (ImageItem item : view.getImgList()) {
            try {

                UploadManager uploadManager = App.initQiniu();
                // The key is the MD5 of the current Unix time in seconds joined to the local path,
                // plus ".jpg". For example, time 1000 and path /a.png hash "1000/a.png".
                String key = Utils.md5(String.valueOf(System.currentTimeMillis() / 1000) + item.path) + ".jpg";
                uploadManager.put(item.path, key, LoginHelper.getQn_token(), new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            stringBuffer.append(key + ",");
                            // The check happens before the increment. With two images, the first
                            // success sees 0 and becomes 1, and the second sees 1 == 2 - 1 and
                            // reports "k1,k2". After any failed upload, the remaining successes
                            // can never reach that count.
                            if (upImgIndex == view.getImgList().size() - 1) {
                                view.upImgSucceed(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                            }
                            upImgIndex++;
                        } else {
                            view.onFailMsg("上传图片失败!");
                            view.hideLoading();
                        }

                    }
                }, null);
            } catch (Exception e) {
                view.onFailMsg("上传图片失败!");
                view.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
