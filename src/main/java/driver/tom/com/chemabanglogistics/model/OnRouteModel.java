/*
 * Fetches the route for one order as an OnRouteBean through the order service, running the request
 * on the IO scheduler and delivering it on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.OnRouteBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOnRouteModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OnRouteModel implements IOnRouteModel {
    @Override
    public void initData() {

    }

    @Override
    public void get_order_route(int order_id, Observer observer) {
        Observable<ResponseEntity<OnRouteBean>> observable = RetrofitManager.getSingleton().OrderService().get_order_route(order_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
