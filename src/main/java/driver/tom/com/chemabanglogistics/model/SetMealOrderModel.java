/*
 * Pages through package orders on the company service and delivers a List of SetMealOrderListBean
 * to the caller's observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISetMealOrderModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SetMealOrderModel implements ISetMealOrderModel {
    @Override
    public void initData() {

    }

    /**
     * page and then type are passed to package_order_list in the order received. This is the
     * reverse of OrderListModel.order_list, which takes type first, so check argument order when
     * copying call sites.
     */
    @Override
    public void packaging_list(int page, int type, Observer observer) {
        Observable<ResponseEntity<List<SetMealOrderListBean>>> observable = RetrofitManager.getSingleton().CompanyService().package_order_list(page, type);
        // The request runs on an IO thread and callbacks arrive on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
