/*
 * Makes four OrderService calls: it reads order info by id, reads agreement detail by id, and adds
 * or edits a driver agreement from a string map. Each method returns nothing. Results reach obs on
 * the main thread after the subscription starts on io, and the class holds no state.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AddProtocolDetailBean;
import driver.tom.com.chemabanglogistics.bean.OrderMsgBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IAddProtocolModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AddProtocolModel implements IAddProtocolModel {
    @Override
    public void initData() {

    }

    /**
     * The map goes through untouched, and obs gets ResponseEntity<Object>, so it learns of success
     * or failure but receives no typed body.
     */
    @Override
    public void driver_agreement_add(Map<String, String> map, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). OrderService().driver_agreement_add(map);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * id is passed as it is, and obs receives a ResponseEntity<OrderMsgBean>.
     */
    @Override
    public void order_msg(int id, Observer obs) {
        Observable<ResponseEntity<OrderMsgBean>> observable = RetrofitManager.getSingleton(). OrderService().order_msg(id);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * obs receives a ResponseEntity<AddProtocolDetailBean> for the given id.
     */
    @Override
    public void driver_agreement_msg(int id, Observer obs) {
        Observable<ResponseEntity<AddProtocolDetailBean>> observable = RetrofitManager.getSingleton(). OrderService().driver_agreement_msg(id);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * This call has the same map-in, Object-out shape as driver_agreement_add and takes no
     * separate id parameter, so anything that identifies the agreement must already be in the map.
     */
    @Override
    public void driver_agreement_edit(Map<String, String> map, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). OrderService().driver_agreement_edit(map);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
