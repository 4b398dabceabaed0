/*
 * Lists order bills page by page with a key and a start and end date, through the order service's
 * order_bill endpoint, and delivers a list of OrderBillBean to the observer on the Android main
 * thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.OrderBillBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderBillModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OrderBillModel implements IOrderBillModel {
    @Override
    public void initData() {

    }

    @Override
    public void order_bill_list(int page, int count, String key, String date_start, String date_end, Observer observer) {
        Observable<ResponseEntity<List<OrderBillBean>>> observable = RetrofitManager.getSingleton().OrderService().order_bill(page, count, key, date_start, date_end);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
