/*
 * Requests the bill list for one order id from the order service and delivers the List of
 * BillsBean to the given observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOutOrderBillModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OutOrderBillModel implements IOutOrderBillModel {
    @Override
    public void initData() {

    }

    @Override
    public void order_bill_list(int id, Observer observer) {
        Observable<ResponseEntity<List<BillsBean>>> observable = RetrofitManager.getSingleton().OrderService().order_bill_list(id);
        // The request runs on an IO-pool thread. Emissions and errors are moved to the Android
        // main thread before they reach the observer, and this method returns before either
        // happens.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
