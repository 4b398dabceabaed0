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
 * Fetches one page of abnormal reports. Only the page is sent, so the page size is left to the
 * server.
 */
public class AbnormalReportListModel implements IAbnormalReportListModel {
    @Override
    public void initData() {

    }

    @Override
    public void abnormal_report_list(int page, Observer obs) {
        // Subscribed at once: the request runs on the io scheduler and obs is called on the
        // Android main thread.
        Observable<ResponseEntity<List<AbnormalReportListBean>>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_report_list(page);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
