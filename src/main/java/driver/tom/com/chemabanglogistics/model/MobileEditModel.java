/*
 * Changes the account's mobile number in two calls through MyService: mobile_update_verify sends
 * the new number, then mobile_update sends the number with the verify value. Both run on the IO
 * scheduler and answer on the main thread; nothing here enforces that order.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IMobileEditModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MobileEditModel implements IMobileEditModel {
    @Override
    public void initData() {

    }

    @Override
    public void mobile_update(String mobile, String verify, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().mobile_update(mobile, verify);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void mobile_update_verify(String mobile, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().mobile_update_verify(mobile);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
