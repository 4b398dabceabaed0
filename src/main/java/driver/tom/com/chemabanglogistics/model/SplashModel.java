/*
 * Provides two independent login-service requests. auto_login sends a token and yields a UserBean,
 * and get_qn_token takes no arguments and yields a QnBean. Each method subscribes its own
 * observer, so they may run in either order or concurrently.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISplashModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashModel implements ISplashModel {
    @Override
    public void initData() {

    }

    /**
     * The token is forwarded unchanged. An empty or rejected token is not detected here and shows
     * up only in what the observer receives.
     */
    @Override
    public void auto_login(String token, Observer observer) {
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().auto_login(token);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The method takes no input besides the observer. Each call makes a new request, so nothing is
     * cached between calls.
     */
    @Override
    public void get_qn_token(Observer observer) {
        Observable<ResponseEntity<QnBean>> observable = RetrofitManager.getSingleton().LoginService().get_qn_token();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
