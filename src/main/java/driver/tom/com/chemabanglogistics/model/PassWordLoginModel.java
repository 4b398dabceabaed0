/*
 * Sends a phone-and-password login to the login service and delivers the resulting UserBean
 * through the caller's observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IPassWordLoginModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PassWordLoginModel implements IPassWordLoginModel {

    /**
     * All four strings, including jgpush and type, are forwarded in this order. No validation
     * happens here, so an empty phone or password is sent as given.
     */
    @Override
    public void login(String phone, String password, String jgpush, String type, Observer observer) {
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().login(phone,password,jgpush,type);
        // The method returns nothing. Success or failure shows up only through the observer, which
        // is called on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void initData() {

    }
}
