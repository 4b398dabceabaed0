/*
 * Loads the home data as a HomeBean through the login service, using the token stored by
 * LoginHelper rather than one passed in by the caller.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IHomeModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeModel implements IHomeModel {
    @Override
    public void initData() {

    }

    @Override
    public void home(Observer observer) {
        // The token is read at call time, so whatever LoginHelper.getToken returns at that moment
        // is what gets sent.
        Observable<ResponseEntity<HomeBean>> observable = RetrofitManager.getSingleton().LoginService().home(LoginHelper.getToken());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
