/*
 * Loads a list of ReceiverBean entries from the order service using a parameter map built by the
 * caller, and delivers it to the observer on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.ReceiverBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILogisticsReceiverModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class LogisticsReceiverModel implements ILogisticsReceiverModel {
    @Override
    public void initData() {

    }

    @Override
    public void logistics_receiver(Map<String,String> map, Observer observer) {
        Observable<ResponseEntity<List<ReceiverBean>>> observable = RetrofitManager.getSingleton().OrderService().logistics_receiver_list(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
