/*
 * Extends OnRouteOrderDetailModel with two receive actions for an order id: one posts to the
 * receiver endpoint and the other to the statistician endpoint, and every other member comes from
 * the parent model. Both requests run on the IO scheduler and report to the Observer on the
 * Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IWaitPayOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaitPayOrderDetailModel extends OnRouteOrderDetailModel implements IWaitPayOrderDetailModel {

    @Override
    public void receiver_order_receive(int id, Observer observer) {

        // Differs from statistician_order_receive only in the service method it calls, so the
        // caller chooses which of the two applies.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .OrderService()
                .receiver_order_receive(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void statistician_order_receive(int id, Observer observer) {

        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .OrderService()
                .statistician_order_receive(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
