/*
 * Requests order analysis data with only a token, subscribes on io, and hands obs a ResponseEntity
 * wrapping a List of AnalysisBean on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAnalysisModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AnalysisModel implements IAnalysisModel {
    @Override
    public void initData() {

    }

    /**
     * token is forwarded unchanged, and no page or count is sent, so the result comes back in a
     * single response.
     */
    @Override
    public void order_analysis(String token, Observer obs) {
        Observable<ResponseEntity<List<AnalysisBean>>> observable = RetrofitManager.getSingleton(). OrderService().order_analysis(token);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
