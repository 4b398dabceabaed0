/*
 * Sends a keyword and a page to OrderService().car_condition_list and passes the resulting List of
 * CarConditionBean to obs on the main thread, after subscribing on io.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.CarConditionBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICarConditionModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Paged condition records matching a keyword.
 */
public class CarConditionModel implements ICarConditionModel {
    @Override
    public void initData() {

    }

    /**
     * The page size is fixed at 10 here rather than taken from the caller, so each request asks
     * for ten records, and this literal is the only place to change the size.
     */
    @Override
    public void car_condition_list(String keyword, int page, Observer obs) {
        Observable<ResponseEntity<List<CarConditionBean>>> observable = RetrofitManager.getSingleton(). OrderService().car_condition_list(keyword,page,10);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
