/*
 * Fetches a driver's details and sends a collect request for a driver, both keyed by driver_id
 * through MyService. Each request runs on the IO scheduler, and the given observer receives the
 * response or error on the Android main thread; the class keeps no state between calls.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.DriverBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IDriverModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DriverModel implements IDriverModel {
    @Override
    public void initData() {

    }

    @Override
    public void driver_msg(int driver_id, Observer observer) {
        // The ResponseEntity<DriverBean> type fixes the payload the observer receives for this
        // call.
        Observable<ResponseEntity<DriverBean>> observable = RetrofitManager.getSingleton().MyService().driver_msg(driver_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void driver_collect(int driver_id, Observer observer) {
        // The payload is left as Object, so the observer gets no structured data beyond the
        // response wrapper.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().driver_collect(driver_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
