/*
 * Adds, updates or deletes a bill (a named document image) attached to an order, and uploads the
 * bill's image to Qiniu storage first. upImg uploads the single local image from view.pic() and
 * passes the generated storage key to upImgSucceed. The add and update requests then read the name
 * and the uploaded key from view.qnPic(). Every request uses the loading dialog and registers its
 * Disposable with the base presenter.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderBillAddModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderBillAddView;
import driver.tom.com.chemabanglogistics.model.OrderBillAddModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class OrderBillAddPresenter extends BasePresenter<IOrderBillAddView> {

    private IOrderBillAddModel model;

    public OrderBillAddPresenter(IOrderBillAddView view) {
        super(view);
        model = new OrderBillAddModel();
    }

    /**
     * Both a name and an uploaded bill key are required. The request is then sent against the
     * order id, because a new bill belongs to an order.
     */
    public void order_bill_add() {
        if (TextUtils.isEmpty(view.name())) {
            view.onFailMsg("请输入名称!");
            return;
        }
        if (TextUtils.isEmpty(view.qnPic())) {
            view.onFailMsg("请上传单据!");
            return;
        }
        model.order_bill_add(view.order_id(), view.name(), view.qnPic(), new Observer() {
            @Override
            public void OnSuccess(Object object, String message) {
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
                view.showLoading();
            }
        });
    }

    /**
     * Uses the same checks as add, but targets an existing bill by view.order_bill_id() instead of
     * the order id.
     */
    public void order_bill_update() {
        if (TextUtils.isEmpty(view.name())) {
            view.onFailMsg("请输入名称!");
            return;
        }
        if (TextUtils.isEmpty(view.qnPic())) {
            view.onFailMsg("请上传单据!");
            return;
        }
        model.order_bill_update(view.order_bill_id(), view.name(), view.qnPic(), new Observer() {
            @Override
            public void OnSuccess(Object object, String message) {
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
                view.showLoading();
            }
        });
    }

    /**
     * Sends no validation and no confirmation; the bill id from the view is sent as it is.
     */
    public void order_bill_delete() {
        model.order_bill_delete(view.order_bill_id(), new Observer() {
            @Override
            public void OnSuccess(Object object, String message) {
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
                view.showLoading();
            }
        });
    }

    /**
     * Uploads one image. Here view.pic() is the local file path, and the same path is part of the
     * hashed key.
     */
    public void upImg() {
        view.showLoading();
        try {

            UploadManager uploadManager = App.initQiniu();
            // The key is the MD5 of the Unix seconds joined to the path, plus ".jpg". The same
            // file uploaded twice within one second therefore gets the same key.
            String key = Utils.md5(String.valueOf(System.currentTimeMillis() / 1000) + view.pic()) + ".jpg";
            uploadManager.put(view.pic(), key, LoginHelper.getQn_token(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On success the storage key, not the local path, goes to the view, and the
                    // view later supplies it through qnPic().
                    if (info.isOK()) {
                        view.upImgSucceed(key);
                        view.hideLoading();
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
