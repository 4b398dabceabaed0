/*
 * Fetches one page of team users, filtered by a keyword, through the singleton RetrofitManager's
 * team service. The request runs on the IO scheduler and reports to the given Observer on the
 * Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IUserListModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserListModel implements IUserListModel {


    @Override
    public void initData() {

    }

    @Override
    public void user_list(int page, int count, String keyword, Observer observer) {

        // page, count and keyword are forwarded unchanged, so paging bounds and an empty keyword
        // are left to the server to interpret.
        Observable<ResponseEntity<List<UserListBean>>> observable = RetrofitManager.getSingleton()
                .TeamManagerService()
                .user_list(page, count, keyword);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
