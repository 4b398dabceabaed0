/*
 * Fetches the list of bills for an order and hands it to the view. The order id comes from the
 * view, and -1 is treated as no order, so no request is sent. Otherwise the request's Disposable
 * goes to register and a loading indicator shows until completion.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOutOrderBillModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOutOrderBillView;
import driver.tom.com.chemabanglogistics.model.OutOrderBillModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OutOrderBillPresenter extends BasePresenter<IOutOrderBillView> {

    private IOutOrderBillModel model=new OutOrderBillModel();

    public OutOrderBillPresenter(IOutOrderBillView view) {
        super(view);
    }

    public void order_bill_list(){
        // -1 marks a missing order; order_id() is read again for the request, so both calls must
        // return the same value.
        if (view.order_id()==-1){
            view.onFailMsg("订单为空");
        }else {
            model.order_bill_list(view.order_id(), new Observer<List<BillsBean>>() {
                @Override
                public void OnSuccess(List<BillsBean> o, String message) {
                    // Delivers the list as received; a null or empty list is passed on without
                    // checks.
                    view.bill_list(o);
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
                public void OnFailMessage(String message) {
                    view.onFailMsg(message);
                }

                @Override
                public void OnDisposable(Disposable d) {
                    register(d);
                    // Called with the request's Disposable; registering it comes before the loader
                    // is shown.
                    view.showLoading();
                }
            });
        }
    }
}
