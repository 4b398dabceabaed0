/*
 * Handles login over the login service: sendVerify sends a mobile number to login_verify, login
 * sends mobile, verify code, regId and type to verify_login, auto_login signs in from a saved
 * token, and get_qn_token fetches a QnBean. Every call runs on the IO scheduler and reports to the
 * caller's observer on the Android main thread. No state is kept here, so callers order the steps
 * themselves.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ILoginModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginModel implements ILoginModel {

    @Override
    public void login(String mobile, String verify, String regId, String type, Observer observer) {
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().verify_login(mobile, verify, regId, type);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void sendVerify(String mobile, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().LoginService().login_verify(mobile);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void auto_login(String token, Observer observer) {
        // Yields the same UserBean payload type as login, so observers for both can share
        // handling.
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().auto_login(token);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void initData() {

    }

    @Override
    public void get_qn_token(Observer observer) {
        // No token or id is passed with this request.
        Observable<ResponseEntity<QnBean>> observable = RetrofitManager.getSingleton().LoginService().get_qn_token();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
