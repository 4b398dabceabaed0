/*
 * Each call builds the matching OrderService request for an order id or a parameter map and
 * subscribes the caller's Observer to it, which is what starts the request. The HTTP call runs on
 * the RxJava io scheduler and the result is delivered on the Android main thread, so the
 * Observer's callbacks can touch views. No state is kept between calls.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.CarConditionDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICarConditionDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Vehicle-condition detail of one order: load it, pass it, send the order off, or change the
 * driver.
 */
public class CarConditionDetailModel implements ICarConditionDetailModel {
    @Override
    public void initData() {

    }

    @Override
    public void condition_detail(int id, Observer observer) {
        Observable<ResponseEntity<CarConditionDetailBean>> observable = RetrofitManager.getSingleton().OrderService().condition_detail(id);
        // Nothing is sent until subscribe runs; the response then reaches observer.onNext on the
        // main thread, where code 1 goes to OnSuccess.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void condition_pass(int id, Observer observer) {
        // The pass result carries no typed data, so it arrives as Object and the Observer should
        // not rely on its shape.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().condition_pass(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * order_id is sent as the form field id.
     */
    @Override
    public void order_send(int order_id, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_send(order_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * params holds id, reason, driver_uid, address, lng and lat, sent as they are.
     */
    @Override
    public void driver_change(Map<String, String> params, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().driver_change(params);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
