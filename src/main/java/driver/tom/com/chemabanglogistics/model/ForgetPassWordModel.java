/*
 * Supports a password reset in two calls through the login service: verify sends a phone number to
 * password_verify, and settingPassWord sends the phone, new password and verify value to
 * password_edit. Both run on the IO scheduler and answer on the main thread; nothing here enforces
 * that verify runs first.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IForgetPassWordModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPassWordModel implements IForgetPassWordModel {
    @Override
    public void initData() {

    }

    @Override
    public void settingPassWord(String phone, String password, String verify,  Observer observer) {
        // The method name differs from the endpoint it calls, but the three arguments keep their
        // order.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().LoginService().password_edit(phone, password, verify);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void verify(String phone, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().LoginService().password_verify(phone);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
