/*
 * Adds, updates and deletes bills tied to orders through the order service. Adding is keyed by the
 * order's order_id, while update and delete take the bill's own id, so callers must pass the right
 * kind of id to each. Every call runs on the IO scheduler, reports an untyped payload to the
 * observer on the Android main thread, and keeps no state here.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IOrderBillAddModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderBillAddModel implements IOrderBillAddModel {
    @Override
    public void initData() {

    }

    @Override
    public void order_bill_add(int order_id, String name, String bill_pic, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_bill_add(order_id, name, bill_pic);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Both name and bill_pic are always sent. Nothing here merges them with the existing
     * bill's values.
     */
    @Override
    public void order_bill_update(int id, String name, String bill_pic, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_bill_update(id, name, bill_pic);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void order_bill_delete(int id, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_bill_delete(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
