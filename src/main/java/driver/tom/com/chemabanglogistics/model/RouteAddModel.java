/*
 * Posts a new route, given as a start string and an end string, to the company service. The reply
 * body is typed Object, and the outcome goes to the supplied observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IRouteAddModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RouteAddModel implements IRouteAddModel {
    @Override
    public void initData() {

    }

    /**
     * route_start and route_end are forwarded in that order, with no trimming or empty check here.
     */
    @Override
    public void route_add(String route_start, String route_end, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().CompanyService().route_add(route_start,route_end);
        // The network work runs on an IO thread and the callbacks run on the Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
