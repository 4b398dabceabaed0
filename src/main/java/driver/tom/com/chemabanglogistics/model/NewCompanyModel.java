/*
 * Submits a new company for audit through the login service's company_create endpoint with fields
 * built by the caller, and returns a UserBean to the observer on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.UserBean;
import driver.tom.com.chemabanglogistics.interfaces.model.INewCompanyModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class NewCompanyModel implements INewCompanyModel {
    @Override
    public void initData() {

    }

    @Override
    public void submit_audit(Map<String,String> map, Observer observer) {
        Observable<ResponseEntity<UserBean>> observable = RetrofitManager.getSingleton().LoginService().company_create(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
