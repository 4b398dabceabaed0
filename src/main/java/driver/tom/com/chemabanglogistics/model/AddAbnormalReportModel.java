/*
 * Sends two order-service requests: one fetches AbnormalTypeBean types by token, and the other
 * submits a new abnormal report built as a string-to-string map. Both subscribe on io and deliver
 * to obs on the main thread. Neither keeps any state, so the class imposes no order between them.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AbnormalTypeBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddAbnormalReportModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AddAbnormalReportModel implements IAddAbnormalReportModel {
    @Override
    public void initData() {

    }

    /**
     * The map is handed to the service as it is, so the caller chooses every key and value; the
     * reply is ResponseEntity<Object> with no typed body.
     */
    @Override
    public void abnormal_report_add(Map<String, String> map, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_report_add(map);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * Only the token is sent, and obs gets a ResponseEntity wrapping a List of AbnormalTypeBean.
     */
    @Override
    public void abnormal_type_list(String token, Observer obs) {
        Observable<ResponseEntity<List<AbnormalTypeBean>>> observable = RetrofitManager.getSingleton(). OrderService().abnormal_type_list(token);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
