/*
 * Loads a list of FindCarBean entries from the order service's driver_list endpoint, using
 * parameters built by the caller, and delivers the list to the observer on the Android main
 * thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IFindCarModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class FindCarModel implements IFindCarModel {
    @Override
    public void initData() {

    }

    @Override
    public void driver_list(Map<String, String> map, Observer observer) {
        Observable<ResponseEntity<List<FindCarBean>>> observable = RetrofitManager.getSingleton().OrderService().driver_list(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
