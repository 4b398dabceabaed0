/*
 * Fetches one logistics detail record by id as a LogisticsDetailBean, running the request on the
 * IO scheduler and delivering the result on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILogisticsHomePageModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogisticsHomePageModel implements ILogisticsHomePageModel {

    @Override
    public void initData() {

    }

    @Override
    public void logistics_detail(int id, Observer observer) {
        // The request goes to ClientService's client_detail, not an endpoint named for logistics;
        // the id is forwarded unchanged.
        Observable<ResponseEntity<LogisticsDetailBean>> observable = RetrofitManager.getSingleton().ClientService().client_detail(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
