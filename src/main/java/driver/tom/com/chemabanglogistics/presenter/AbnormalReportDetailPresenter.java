/*
 * Drives the detail screen of one abnormal report and its comment thread. The view supplies the
 * ids, the page number and the comment text. The presenter checks them and asks
 * AbnormalReportDetailModel for data, and each Observer callback maps the request's outcome back
 * onto view methods. The detail fetch moves the view between loading, content and error states,
 * while the comment calls use the lighter showLoading/hideLoading pair. Each subscription is
 * passed to the inherited register as it starts.
 */
package driver.tom.com.chemabanglogistics.presenter;

import android.text.TextUtils;

import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAbnormalReportDetailModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IAbnormalReportDetailView;
import driver.tom.com.chemabanglogistics.model.AbnormalReportDetailModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AbnormalReportDetailPresenter extends BasePresenter<IAbnormalReportDetailView>{

    /**
     * Created once per presenter instance; every request parameter comes from the view at call
     * time, not from fields here.
     */
    private IAbnormalReportDetailModel model = new AbnormalReportDetailModel();

    public AbnormalReportDetailPresenter(IAbnormalReportDetailView view) {
        super(view);
    }

    /**
     * Fetches the report named by view.report_id(); unlike the comment calls there is no -1 guard,
     * so whatever id the view returns is sent.
     */
    public void abnormal_report_detail() {
        model.abnormal_report_detail(view.report_id(), new Observer<AbnormalReportDetailBean>() {
            @Override
            public void OnSuccess(AbnormalReportDetailBean abnormalReportDetailBean, String msg) {
                view.detail(abnormalReportDetailBean);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                // Both failure callbacks show the message and switch to the error state, so a
                // failure reported through either path leaves the loading state behind.
                view.onFailMsg(e.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                // Completion is what moves the view to the content state; OnSuccess only hands
                // over the bean.
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String msg) {
                view.onFailMsg(msg);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                // The loading state is entered as soon as the request is subscribed, before any
                // result arrives.
                view.showStateLoading();
            }
        });
    }

    /**
     * isShowLoading lets a caller such as a page refresh fetch without the loading indicator.
     * hideLoading still runs on completion and on both failure paths.
     */
    public void abnormal_comment_list(final boolean isShowLoading){
        // A value of -1 from transacations_id() means there is no transaction to read; the user
        // gets a fixed message and no request is sent.
        if (view.transacations_id() == -1) {
            view.onFailMsg("评论获取失败!");
        }else {
            // The page size is fixed at 10 per request, and the page number is read from
            // view.page() at call time.
            model.abnormal_comment_list(view.transacations_id(), view.page(), 10, new Observer<List<AbnormalCommmentBean>>() {
                @Override
                public void OnSuccess(List<AbnormalCommmentBean> abnormalCommmentBeans, String msg) {
                    // The list is handed over as received; nothing here keeps earlier pages, so
                    // any accumulation across pages has to happen in comment_list.
                    view.comment_list(abnormalCommmentBeans);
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
                    if (isShowLoading) {
                        view.showLoading();
                    }
                }
            });


        }

    }


    /**
     * Posts view.comment_content() against the current transaction after two guards: a missing id
     * (-1) and empty text, where TextUtils.isEmpty treats null and "" alike.
     */
    public void abnormal_comment_add() {

        if (view.transacations_id() == -1) {
            view.onFailMsg("评论失败!");
        }else {
            if (TextUtils.isEmpty(view.comment_content())) {
                view.onFailMsg("请输入评论内容!");
            }else {
                // A raw Observer is used because the response body is ignored; only whether the
                // call succeeded matters.
                model.abnormal_comment_add(view.transacations_id(), view.comment_content(), new Observer() {
                    @Override
                    public void OnSuccess(Object o, String msg) {
                        // Success only notifies the view; the comment list is not fetched again
                        // here.
                        view.commentAddOnSucceed();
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

    }
}
