/*
 * Handles the agreements for an order: listing them, confirming one with a chosen order taker, and
 * deleting one. Each action first checks the ids it needs from the view, where -1 means not set,
 * and shows a prompt instead of sending a request. The list request moves the page between
 * loading, content and error states. Confirm and delete use a loading indicator, and on success
 * they show the server message and call the matching view method.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.ProtocolBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IProtocolModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IProtocolView;
import driver.tom.com.chemabanglogistics.model.ProtocolModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ProtocolPresenter extends BasePresenter<IProtocolView> {

    private IProtocolModel model=new ProtocolModel();

    public ProtocolPresenter(IProtocolView view) {
        super(view);
    }

    /**
     * isShowLoading only decides whether OnDisposable switches to the loading state; with false
     * the current content stays visible while the request runs, and completion still switches to
     * content.
     */
    public void protocol_list(boolean isShowLoading){
        if (view.order_id()==-1){
            view.onFailMsg("订单为空!");
        }else {
            // The list is requested from the model's driver_agreement_list, keyed by order id
            // alone.
            model.driver_agreement_list(view.order_id(), new Observer<List<ProtocolBean>>() {
                @Override
                public void OnSuccess(List<ProtocolBean> o, String message) {
                    view.protocol_list(o);
                }

                @Override
                public void OnFail(ExceptionHandle.ResponseThrowable e) {
                    view.onFailMsg(e.message);
                    view.showStateError();
                }

                @Override
                public void OnCompleted() {
                    // Content state is set on completion, after OnSuccess has already passed the
                    // list on.
                    view.showStateContent();
                }

                @Override
                public void OnFailMessage(String message) {
                    view.onFailMsg(message);
                    view.showStateError();
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    if (isShowLoading){
                        view.showStateLoading();
                    }
                }
            });
        }
    }

    /**
     * Needs both an order id and a selected person; the order is checked first, so with both
     * missing only the order prompt shows.
     */
    public void confirm_protocol(){
        if (view.order_id()==-1){
            view.onFailMsg("订单为空");
        }else {
            if (view.people_id()==-1){
                view.onFailMsg("请选择接单员!");
            }else {
                // The person id is passed first and the order id second, matching
                // driver_agreement_complete's parameter order.
                model.driver_agreement_complete(view.people_id(), view.order_id(), new Observer() {
                    @Override
                    public void OnSuccess(Object o, String message) {
                        view.onFailMsg(message);
                        // The view is called back only after the server's message has been shown.
                        view.confirm_protocol();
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

    /**
     * Needs only the agreement id; the order id is not checked for a delete.
     */
    public void protocol_delete(){
        if (view.protocol_id()==-1){
            view.onFailMsg("中转协议为空");
        }else {
            model.driver_agreement_delete(view.protocol_id(), new Observer() {
                @Override
                public void OnSuccess(Object o, String message) {
                    view.onFailMsg(message);
                    // The view's protocol_delete runs only when the server reports success.
                    view.protocol_delete();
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
