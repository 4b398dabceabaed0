/*
 * Loads districts for a parent id from the login service in two variants, and both deliver a List
 * of ProvinceBean to the caller's observer. The class holds no state, and each method only
 * forwards its argument and subscribes.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IProvinceModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProvinceModel implements IProvinceModel {
    @Override
    public void initData() {

    }

    /**
     * pid is a String and is passed as given, without parsing or an empty check.
     */
    @Override
    public void get_district(String pid, Observer observer) {
        Observable<ResponseEntity<List<ProvinceBean>>> observable = RetrofitManager.getSingleton().LoginService().get_district(pid);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * This matches get_district apart from the service method it calls, get_district_route.
     * Observers written for one therefore receive the same element type from the other.
     */
    @Override
    public void get_district_route(String pid, Observer observer) {
        Observable<ResponseEntity<List<ProvinceBean>>> observable = RetrofitManager.getSingleton().LoginService().get_district_route(pid);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
