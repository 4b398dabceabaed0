/*
 * Fetches a page of team users that match a keyword through TeamManagerService. Unlike the other
 * models here, obs is typed as RxJava's own io.reactivex.Observer rather than the project's
 * Observer, so any RxJava observer can be passed in.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.UserListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddressBookModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressBookModel implements IAddressBookModel {
    @Override
    public void initData() {

    }

    /**
     * page, count and keyword reach the service in that order, and obs gets a List of UserListBean
     * on the main thread.
     */
    @Override
    public void team_user_list(int page, int count, String keyword, Observer obs) {
        Observable<ResponseEntity<List<UserListBean>>> observable = RetrofitManager.getSingleton(). TeamManagerService().team_user_list(page,count,keyword);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
