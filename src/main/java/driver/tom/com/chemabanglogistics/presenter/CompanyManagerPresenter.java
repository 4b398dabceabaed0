/*
 * Edits a company's profile. It uploads logo or poster images to Qiniu and records the local path
 * of each successful upload. It then sends logo, background and introduction to the server and
 * saves the updated fields through LoginHelper. company_msg_update saves the paths that upImg
 * recorded, so those fields hold a value only after a successful upload. It also loads the
 * company's phone list using the stored token.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICompanyManagerModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ICompanyManagerView;
import driver.tom.com.chemabanglogistics.model.CompanyManagerModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.util.LoginHelper;
import driver.tom.com.chemabanglogistics.util.Utils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

public class CompanyManagerPresenter extends BasePresenter<ICompanyManagerView> {
    private ICompanyManagerModel model;
    /**
     * Local path of the last logo upload that succeeded; upImg writes it when flag is true, and a
     * successful profile update saves it.
     */
    private String logo;
    /**
     * Like logo, but for the poster image; written when flag is false.
     */
    private String poster;


    public CompanyManagerPresenter(ICompanyManagerView view) {
        super(view);
        model = new CompanyManagerModel();
    }

    public void company_msg_update() {
        // The request is refused only when all three fields are empty; any one non-empty field is
        // enough, for example just an introduction.
        if (TextUtils.isEmpty(view.getLogo()) && TextUtils.isEmpty(view.getBg()) && TextUtils.isEmpty(view.getIntroduction())) {
            view.onFailMsg("请上传资料!");
        } else {
            model.company_msg_update(view.getLogo(), view.getBg(), view.getIntroduction(), new Observer() {
                @Override
                public void OnSuccess(Object o, String msg) {
                    // A field is saved only if the view still has a value for it; images save the
                    // recorded local path, and the introduction saves the view's text.
                    if (!TextUtils.isEmpty(view.getLogo())) {
                        LoginHelper.saveLogo(logo);
                    }
                    if (!TextUtils.isEmpty(view.getBg())) {
                        LoginHelper.savePoster(poster);
                    }
                    if (!TextUtils.isEmpty(view.getIntroduction())) {
                        LoginHelper.saveIntroduction(view.getIntroduction());
                    }


                    // The server's success message is shown through the same method used for
                    // errors.
                    view.onFailMsg(msg);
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
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    view.showLoading();
                }
            });
        }
    }

    public void company_mobile_list() {
        // No loading indicator is shown and OnCompleted does nothing, so this list loads quietly.
        model.company_mobile_list(LoginHelper.getToken(), new Observer<List<CompanyMobileListBean>>() {
            @Override
            public void OnSuccess(List<CompanyMobileListBean> clientBean, String msg) {
                view.mobile_list(clientBean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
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

    /*图片上传*/
    public void upImg(final String img, final boolean flag) {
        // Loading is shown before the upload starts and hidden either in the completion handler or
        // in the catch block.
        view.showLoading();
        try {
            // The key is Utils.md5 of the current Unix seconds joined to the image path, plus
            // .jpg; for example, 5999 ms gives 5, so path /a.jpg is hashed as "5/a.jpg".
            App.initQiniu().put(img, Utils.md5(String.valueOf(System.currentTimeMillis() / 1000) + img) + ".jpg",
                    LoginHelper.getQn_token(), new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                // flag picks the slot, true for logo and false for poster; the
                                // view then gets the stored key and the same flag.
                                if (flag) {
                                    logo = img;
                                } else {
                                    poster = img;
                                }
                                view.up_img_succeed(key, flag);
                            } else {
                                view.onFailMsg("上传图片失败!");
                            }
                            view.hideLoading();
                            Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        }
                    }, null);
        } catch (Exception e) {
            // Exceptions thrown while starting the upload land here and show the same message as a
            // failed upload.
            view.onFailMsg("上传图片失败!");
            view.hideLoading();
            e.printStackTrace();
        }
    }
}
