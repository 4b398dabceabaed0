/*
 * Loads one page of orders of the type the view selects and hands the list to the view. Every
 * ending path, whether success or either failure, finishes the pull-to-refresh. The loading view
 * is shown only when the caller asks for it.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderListModel;
import driver.tom.com.chemabanglogistics.interfaces.view.IOrderListView;
import driver.tom.com.chemabanglogistics.model.OrderListModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderListPresenter extends BasePresenter<IOrderListView> {

    private IOrderListModel model;

    public OrderListPresenter(IOrderListView view) {
        super(view);
        model = new OrderListModel();
    }

    /**
     * Sends the view's type and page number with a fixed page size of 10.
     */
    public void order_list(boolean isShowLoadView) {
        model.order_list(view.getType(), view.getPage(), 10, new Observer<List<OrderListBean>>() {
            @Override
            public void OnSuccess(List<OrderListBean> object, String message) {
                view.onSucceed(object);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                view.onFailMsg(e.message);
                // Failure paths finish the refresh but do not call hideLoading. Only OnCompleted
                // calls hideLoading.
                view.finishRefresh();
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
                view.finishRefresh();
            }

            @Override
            public void OnFailMessage(String message) {
                view.onFailMsg(message);
                view.finishRefresh();
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                // Lets a pull-to-refresh or load-more call skip the state loading view, because
                // the refresh control already shows progress.
                if(isShowLoadView){
                    view.showStateLoadView();
                }
            }
        });
    }
}
