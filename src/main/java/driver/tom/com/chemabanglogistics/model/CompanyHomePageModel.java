/*
 * Loads one logistics company's detail by uid from OrderService and delivers a ResponseEntity of
 * LogisticsDetailBean to obs on the main thread, after subscribing on io.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ICompanyHomePageModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CompanyHomePageModel implements ICompanyHomePageModel {
    @Override
    public void initData() {

    }

    /**
     * The method is named logistics_detail but calls logistics_company_detail on the service, and
     * uid is passed unchanged.
     */
    @Override
    public void logistics_detail(int uid, Observer obs) {
        Observable<ResponseEntity<LogisticsDetailBean>> observable = RetrofitManager.getSingleton(). OrderService().logistics_company_detail(uid);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
