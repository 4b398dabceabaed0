/*
 * Fetches one page of the order list from the order service and passes it to the caller's
 * observer. No state is kept, so each call builds and subscribes a fresh request.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderListModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderListModel implements IOrderListModel {
    @Override
    public void initData() {

    }

    /**
     * type, page and count go to the service unchanged. Nothing here checks their range, so a zero
     * or negative page is sent as given.
     */
    @Override
    public void order_list(int type, int page, int count, Observer observer) {
        Observable<ResponseEntity<List<OrderListBean>>> observable = RetrofitManager.getSingleton().OrderService().order_list(type, page, count);
        // Subscribing starts the request. The network call runs on an IO-pool thread, and results
        // and errors are switched to the Android main thread before the observer sees them, so its
        // callbacks may update views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
