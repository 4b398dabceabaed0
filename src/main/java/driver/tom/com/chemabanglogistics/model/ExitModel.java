/*
 * Sends the exit request for a session token through the login service on the IO scheduler, and
 * reports the outcome to the caller's observer on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IExitModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExitModel implements IExitModel {

    @Override
    public void initData() {

    }

    @Override
    public void exit(String token, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().LoginService().exit(token);
        // The token is passed exactly as given, so a null or stale value reaches the service
        // unchanged.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
