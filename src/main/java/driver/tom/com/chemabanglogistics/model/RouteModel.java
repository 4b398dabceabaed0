/*
 * Lists and deletes routes through the company service. The caller supplies the token on each
 * call, and the class keeps no copy of it between calls.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.RouteListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IRouteModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RouteModel implements IRouteModel {
    @Override
    public void initData() {

    }

    /**
     * The token and the route id go to route_delete together. An id that no longer exists is not
     * detected here and shows up only in what the observer receives.
     */
    @Override
    public void route_delete(String token, int id, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().CompanyService().route_delete(token,id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The result arrives as a List of RouteListBean on the main thread. route_delete does not
     * refresh this list, so the caller must call route_list again after a delete.
     */
    @Override
    public void route_list(String token, Observer observer) {
        Observable<ResponseEntity<List<RouteListBean>>> observable = RetrofitManager.getSingleton().CompanyService().route_list(token);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
