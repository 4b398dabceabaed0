/*
 * Sends an appeal for an order, with a picture value and text content, through the order service,
 * running on the IO scheduler and reporting to the observer on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IOrderAppealModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderAppealModel implements IOrderAppealModel {
    @Override
    public void initData() {

    }

    @Override
    public void order_appeal(int order_id, String pic, String content, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().order_appeal(order_id, pic, content);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
