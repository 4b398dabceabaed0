/*
 * Sends the team-manager requests for reviewing user applications: a paged list of pending checks,
 * the list of authority groups, and approve or refuse calls for one entry. Each method gets an
 * Observable from the singleton RetrofitManager's team service and subscribes it on the RxJava IO
 * scheduler, keeping the network work off the UI thread. Results go to the caller's Observer on
 * the Android main thread. No state is kept between calls.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IUserCheckModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserCheckModel implements IUserCheckModel {


    @Override
    public void initData() {

    }

    @Override
    public void user_check_list(int page, int count, Observer observer) {

        Observable<ResponseEntity<List<UserCheckBean>>> observable = RetrofitManager.getSingleton()
                .TeamManagerService()
                .user_check_list(page, count);
        // observeOn moves only the downstream callbacks, so the Observer's handlers run on the
        // main thread while the subscription itself starts on an IO thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void auth_group_list(String token, Observer observer) {

        Observable<ResponseEntity<List<AuthGroupBean>>> observable = RetrofitManager.getSingleton()
                .TeamManagerService()
                .auth_group_list(token);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void user_check_pass(int id, int group_id, Observer observer) {

        // The result type is Object, so the Observer gets no typed payload beyond the
        // ResponseEntity wrapper.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .TeamManagerService()
                .user_check_pass(id, group_id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void user_check_refuse(int id, Observer observer) {

        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .TeamManagerService()
                .user_check_refuse(id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
