/*
 * Loads one page of order bills, filtered by a keyword and a start and end time that the view
 * supplies. The resulting list goes to the view, and any failure message is shown. The page number
 * comes from the view, so paging is tracked there and not in this presenter.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.OrderBillBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderBillModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderBillView;
import driver.tom.com.chemabanglogistics.model.OrderBillModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderBillPresenter extends BasePresenter<IOrderBillView> {

    private IOrderBillModel model;

    public OrderBillPresenter(IOrderBillView view) {
        super(view);
        model = new OrderBillModel();
    }

    /**
     * Requests the view's current page with a fixed page size of 10. The flag decides only whether
     * the loading dialog appears.
     */
    public void order_bill_list(boolean isShowDialog) {
        model.order_bill_list(view.getPage(), 10, view.getKeyword(), view.start_time(), view.end_time(), new Observer<List<OrderBillBean>>() {
            @Override
            public void OnSuccess(List<OrderBillBean> object, String message) {
                // The list is passed on as received. Whether it replaces or extends the shown rows
                // is left to the view.
                view.onSucceed(object);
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
                // The dialog is optional, but hideLoading is still called on every ending. That
                // call must tolerate a dialog that was never shown.
                if (isShowDialog) {
                    view.showLoading();
                }
            }
        });
    }
}
