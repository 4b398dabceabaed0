/*
 * Creates an order by sending a caller-built String map to the order service. The reply body is
 * typed Object.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IShipmentsModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ShipmentsModel implements IShipmentsModel {
    @Override
    public void initData() {

    }

    /**
     * The map goes straight to order_create and this class adds no fields, so the map alone
     * decides the request fields.
     */
    @Override
    public void order_create(Map<String, String> map, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_create(map);
        // The request runs on an IO thread and the observer is called on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
