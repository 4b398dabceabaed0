/*
 * Follows the same request pattern as the other models: OrderService().abnormal_report_list builds
 * an Observable, the io scheduler runs the subscription, and obs hears back on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAbnormalReportListModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Fetches the abnormal reports of one order. Only the order id is sent, so the whole list comes
 * back in one response.
 */
public class AbnormalReportListModel implements IAbnormalReportListModel {
    @Override
    public void initData() {

    }

    /**
     * order_id is passed unchanged, and obs receives a ResponseEntity holding a List of
     * AbnormalReportListBean.
     */
    @Override
    public void abnormal_report_list(int order_id, Observer obs) {
        Observable<ResponseEntity<List<AbnormalReportListBean>>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_report_list(order_id);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
