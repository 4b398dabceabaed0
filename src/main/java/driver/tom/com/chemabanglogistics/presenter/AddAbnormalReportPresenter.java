/*
 * Collects an abnormal-report form and submits it, with an optional image upload step before the
 * submit. upImg uploads every picked image to Qiniu storage, gathers the returned keys into a
 * comma-separated string and hands it to view.upImgSucceed. add_abnormal_report builds the request
 * map from the view and sends whatever view.pic() returns as the pic field. abnormal_type_list
 * fills in the type choices using the stored login token. The upload counter, key buffer and
 * request map are fields shared across calls on the same presenter.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.AbnormalTypeBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddAbnormalReportModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAddAbnormalReportView;
import driver.tom.com.chemabanglogistics.model.AddAbnormalReportModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddAbnormalReportPresenter extends BasePresenter<IAddAbnormalReportView> {

    /**
     * Counts the successful uploads in the current upImg batch; it is reset to 0 at the start of
     * each batch and compared with the image count to detect the last one.
     */
    private int upImgIndex = 0;
    private IAddAbnormalReportModel model = new AddAbnormalReportModel();
    /**
     * Collects the uploaded keys, each followed by a comma; a new buffer is created for every
     * batch.
     */
    private StringBuffer stringBuffer;
    /**
     * Reused across submissions; every call writes the same four keys, so no entries from an
     * earlier call are left over.
     */
    private Map<String,String> map = new HashMap<>();

    public AddAbnormalReportPresenter(IAddAbnormalReportView view) {
        super(view);
    }

    public void add_abnormal_report(boolean isShowLoading){

        // The description is checked before the type, and only the first failing check is
        // reported.
        if (TextUtils.isEmpty(view.content())) {
            view.onFailMsg("请输入详细描述!");
        }else if (view.abnormal_id() == -1) {
            view.onFailMsg("请选择异常类型!");
        }else {

            // Ids become strings by concatenation, so an order id of 42 is sent as "42".
            map.put("id",view.order_id() + "");
            map.put("abnormal_id",view.abnormal_id() + "");

            map.put("pic",view.pic());
            map.put("content",view.content());


            // Logs the full request map as JSON under the tag tyx before sending.
            Log.e("tyx", new Gson().toJson(map));


            model.abnormal_report_add(map, new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    // The server message is shown through onFailMsg even on success, and onSucceed
                    // is called after it.
                    view.onFailMsg(msg);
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
                public void OnFailMessage(String msg) {
                    view.onFailMsg(msg);
                    view.hideLoading();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    if (isShowLoading)
                        view.showLoading();
                }
            });


        }

    }


    public void abnormal_type_list(){
        // Passes the stored login token explicitly, unlike the submit call, which sends only the
        // map.
        model.abnormal_type_list(LoginHelper.getToken(), new Observer<List<AbnormalTypeBean>>() {
            @Override
            public void OnSuccess(List<AbnormalTypeBean> o, String msg) {

                view.abnormal_type_list(o);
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


    public void upImg(){

        // An empty Qiniu upload token stops the batch before anything is uploaded; the description
        // is also required here, so the form is checked before any upload is spent.
        if (TextUtils.isEmpty(LoginHelper.getQn_token())) {
            view.onFailMsg("上传图片失败!");
        }else if (TextUtils.isEmpty(view.content())) {
            view.onFailMsg("请输入详细描述!");
        }else {
            // Resetting per batch keeps keys and the success count from an earlier batch out of
            // this one.
            upImgIndex = 0;
            view.showLoading();
            stringBuffer = new StringBuffer();
            for (ImageItem imageItem : view.getImgList()) {
                try {
                    // Each key is the md5 of the current second plus the local path, with .jpg
                    // appended, so images with different paths picked in the same second still get
                    // different keys.
                    String time = System.currentTimeMillis() / 1000 + "";
                    App.initQiniu().put(imageItem.path, Utils.md5(time + imageItem.path) + ".jpg", LoginHelper.getQn_token(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // The completion handler runs once per image, and only successful
                            // uploads advance upImgIndex; if any image fails, the count never
                            // reaches the last position, so upImgSucceed is not called for this
                            // batch.
                            if (info.isOK()) {
                                stringBuffer.append(key + ",");
                                // once the last image is uploaded, hand over the keys without the trailing comma
                                if (upImgIndex == view.getImgList().size() - 1) {
                                    // With keys a and b the buffer holds "a,b," and the substring
                                    // yields "a,b".
                                    view.upImgSucceed(stringBuffer.toString().substring(0, stringBuffer.toString().length()-1));
                                }
                                upImgIndex = upImgIndex + 1;
                            }else {
                                view.onFailMsg("上传图片失败!");
                                view.hideLoading();
                            }

                        }
                    },null);
                } catch (Exception e) {
                    // A synchronous exception from put reports a failure for that image, and the
                    // loop goes on with the remaining images.
                    view.onFailMsg("上传图片失败!");
                    view.hideLoading();
                    e.printStackTrace();
                }

            }
        }

    }



}
