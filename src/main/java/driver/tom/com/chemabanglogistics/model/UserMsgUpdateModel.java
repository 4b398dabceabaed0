/*
 * Submits a head value and a nickname for the current user through MyService, which posts them to
 * logistics/personal/user_msg_update. The request runs on the IO scheduler and the result reaches
 * the Observer on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IUserMsgUpdateModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserMsgUpdateModel implements IUserMsgUpdateModel {


    @Override
    public void initData() {

    }

    @Override
    public void user_msg_update(String head, String nickName, Observer observer) {

        // The nickName argument goes out as the form field nickname, and the result type is
        // Object, so no typed payload comes back.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton()
                .MyService().user_msg_update(head, nickName);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
