/*
 * Loads the bills for the view's order and submits a score for that order. Each request goes
 * through the model with an anonymous Observer whose Disposable is registered with the base
 * presenter. Both methods first read view.order_id() and stop with a message when it is -1, so no
 * request is sent without an order. The bill list drives the view's state layout: loading when the
 * Disposable arrives, content on completion, and error on either failure. Scoring reports its
 * outcome through scoreResult instead.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISignOrderBillModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISignOrderBillView;
import driver.tom.com.chemabanglogistics.model.SignOrderBillModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SignOrderBillPresenter extends BasePresenter<ISignOrderBillView> {
    private ISignOrderBillModel model = new SignOrderBillModel();

    public SignOrderBillPresenter(ISignOrderBillView view) {
        super(view);
    }

    /**
     * Fetches the bill list and hands the data straight to bill_list. The state layout then goes
     * from loading to content, or from loading to error, depending on which callback ends the
     * request.
     */
    public void order_bill_list() {
        if (view.order_id() == -1) {
            view.onFailMsg("订单为空");
            return;
        }
        model.order_list(view.order_id(), new Observer<List<BillsBean>>() {
            @Override
            public void OnSuccess(List<BillsBean> data, String msg) {
                view.bill_list(data);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
                view.showStateError();
            }

            @Override
            public void OnCompleted() {
                view.showStateContent();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.showStateError();
            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
                view.showStateLoading();
            }
        });
    }

    public void score() {
        if (view.order_id() == -1) {
            view.onFailMsg("订单为空");
            return;
        }
        // The raw Observer is used because the payload is ignored: OnSuccess is empty, and the
        // result reaches the view through getAllData. getAllData passes the response's code and
        // message to scoreResult, so the view decides between success and failure. getType() is
        // sent as given, with no -1 check.
        model.get_score(view.order_id(), view.getType(), new Observer() {
            @Override
            public void OnSuccess(Object data, String msg) {

            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable responseThrowable) {
                view.onFailMsg(responseThrowable.message);
            }

            @Override
            public void OnCompleted() {

            }

            // Message failures are not shown here; only OnFail reports to the user.
            @Override
            public void OnFailMessage(String message) {

            }

            @Override
            public void OnDisposable(Disposable disposable) {
                register(disposable);
            }

            @Override
            protected void getAllData(ResponseEntity responseEntity) {
                view.scoreResult(responseEntity.getCode(), responseEntity.getMessage());
            }
        });
    }
}
