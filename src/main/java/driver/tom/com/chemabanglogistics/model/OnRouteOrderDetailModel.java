/*
 * Adds an order detail request to what the class inherits from ScoreModel, fetching an
 * OnRouteOrderDetailBean by id through the order service's on_route_order_detail and delivering it
 * to the observer on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOnRouteOrderDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OnRouteOrderDetailModel extends ScoreModel implements IOnRouteOrderDetailModel {
    @Override
    public void order_detail(int id, Observer observer) {
        Observable<ResponseEntity<OnRouteOrderDetailBean>> observable = RetrofitManager.getSingleton().OrderService().on_route_order_detail(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
