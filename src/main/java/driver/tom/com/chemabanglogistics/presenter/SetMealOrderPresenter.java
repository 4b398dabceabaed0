/*
 * Loads the package-order list page by page: the model is asked for the view's current page with
 * ten entries per page, and the results go to the view's onSuccess. Any failure hides the loading
 * indicator and shows the error text, and each subscription is passed to register from the base
 * presenter.
 */
package driver.tom.com.chemabanglogistics.presenter;

import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISetMealOrderModel;
import driver.tom.com.chemabanglogistics.interfaces.view.ISetMealOrderView;
import driver.tom.com.chemabanglogistics.model.SetMealOrderModel;
import driver.tom.com.chemabanglogistics.net.Error.ExceptionHandle;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SetMealOrderPresenter extends BasePresenter<ISetMealOrderView> {

    private ISetMealOrderModel model;

    public SetMealOrderPresenter(ISetMealOrderView view) {
        super(view);
        model=new SetMealOrderModel();
    }

    /**
     * 套餐订单
     */
    public void package_order_list(final boolean isShowLoading){
        // The page comes from the view on every call, so the view must advance its page number to
        // load more or reset it to refresh.
        model.packaging_list(view.getPage(), 10, new Observer<List<SetMealOrderListBean>>() {
            @Override
            public void OnSuccess(List<SetMealOrderListBean> o, String message) {
                view.onSuccess(o);
            }

            @Override
            public void OnFail(ExceptionHandle.ResponseThrowable e) {
                // Loading is hidden here as well as in OnCompleted, so the indicator is also
                // cleared on the failure paths.
                view.hideLoading();
                view.onFailMsg(e.message);
            }

            @Override
            public void OnCompleted() {
                view.hideLoading();
            }

            @Override
            public void OnFailMessage(String message) {
                view.hideLoading();
                view.onFailMsg(message);
            }

            @Override
            public void OnDisposable(Disposable d) {
                register(d);
                if (isShowLoading){
                    view.showLoading();
                }
            }
        });
    }

}
