/*
 * Wraps three order-service calls for one abnormal report: fetching its detail, fetching a page of
 * its comments, and adding a comment. Each method gets an Observable from
 * RetrofitManager.getSingleton().OrderService(), subscribes it on the io scheduler and delivers
 * every signal to obs on the Android main thread. Nothing is returned and no state is kept, so
 * results, errors and the Disposable from onSubscribe reach the caller only through obs.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportDetailBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAbnormalReportDetailModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AbnormalReportDetailModel implements IAbnormalReportDetailModel {
    @Override
    public void initData() {

    }

    /**
     * id selects the report, and obs must handle a ResponseEntity wrapping an
     * AbnormalReportDetailBean; because Observer is used as a raw type, the compiler does not
     * check this.
     */
    @Override
    public void abnormal_report_detail(int id, Observer obs) {
        Observable<ResponseEntity<AbnormalReportDetailBean>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_report_detail(id);
        // subscribeOn sets where the subscription starts, and observeOn then moves every later
        // signal to the main thread, so obs may touch views directly.
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * page and count go to the service unchanged, so the caller tracks which page it is on and how
     * many comments to ask for each time.
     */
    @Override
    public void abnormal_comment_list(int id, int page, int count, Observer obs) {
        Observable<ResponseEntity<List<AbnormalCommmentBean>>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_comment_list(id,page,count);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * The reply is ResponseEntity<Object>, so obs learns whether the add succeeded or failed but
     * gets no typed body back.
     */
    @Override
    public void abnormal_comment_add(int id, String content, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_comment_add(id,content);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
