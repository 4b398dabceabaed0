/*
 * Loads one order's detail and sends the receive action for an order id, both through the order
 * service. Each call runs on the IO scheduler and reports to the caller's Observer on the Android
 * main thread. The two requests are independent, so reloading the detail after a receive is up to
 * the caller.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.WaitOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IWaitOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaitOrderDetailModel implements IWaitOrderDetailModel {


    @Override
    public void initData() {

    }

    @Override
    public void order_detail(int id, Observer observer) {

        Observable<ResponseEntity<WaitOrderDetailBean>> observable = RetrofitManager.getSingleton()
                .OrderService()
                .order_detail(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void order_receive(int id, Observer observer) {

        // The receive result is typed Object, so it carries no typed order data and the detail has
        // to be requested again with order_detail.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .OrderService()
                .order_receive(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
