/*
 * Sends a map of String fields to the login service's update_msg and returns a UserBean through
 * the observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISettingPassWordModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SettingPassWordModel implements ISettingPassWordModel {
    @Override
    public void initData() {

    }

    /**
     * The map is forwarded exactly as the caller built it, and this class adds, removes and checks
     * nothing. Its contents alone decide what is sent, including when the map is empty.
     */
    @Override
    public void settingPassword(Map<String, String> map, Observer observer) {
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().update_msg(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
