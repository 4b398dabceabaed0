/*
 * Wraps two company requests from the company service as background network calls: the profile
 * update with logo, poster and introduction, and the mobile list for a token. Each method builds
 * its observable, sets the threads and subscribes in one step, so it returns nothing, keeps no
 * state, and hands results only to the caller's observer on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICompanyManagerModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompanyManagerModel implements ICompanyManagerModel {

    @Override
    public void initData() {

    }

    @Override
    public void company_msg_update(String logo, String poster, String introduction, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().CompanyService().company_msg_update(logo, poster, introduction);
        // io() moves the request off the UI thread and mainThread() brings the result back for UI
        // use; the call is sent only when subscribe runs.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void company_mobile_list(String token, Observer observer) {
        Observable<ResponseEntity<List<CompanyMobileListBean>>> observable = RetrofitManager.getSingleton().CompanyService().company_mobile_list(token);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
