/*
 * Searches companies by keyword with paging and applies to a company, both through the login
 * service. Each call runs on the IO scheduler and reports to the observer on the main thread;
 * search yields a list of CompanyListBean, while apply returns an untyped payload.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.CompanyListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IFindCompanyModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FindCompanyModel implements IFindCompanyModel {
    @Override
    public void initData() {

    }

    @Override
    public void company_search(String key, int page, int count, Observer observer) {
        Observable<ResponseEntity<List<CompanyListBean>>> observable = RetrofitManager.getSingleton().LoginService().company_search(key, page, count);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void company_apply(String company_id, Observer observer) {
        // company_id is a String here rather than an int, and is passed through as is.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().LoginService().company_apply(company_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
