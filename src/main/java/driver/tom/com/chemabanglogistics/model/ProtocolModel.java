/*
 * Wraps three order-service calls on records identified by an int id: listing ProtocolBean
 * entries, confirming one against an order, and deleting one. None of them keep state. Each call
 * subscribes the observer to a fresh request, so the calls can be made in any order.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.ProtocolBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IProtocolModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProtocolModel implements IProtocolModel {
    @Override
    public void initData() {

    }

    /**
     * The interface name driver_agreement_list maps to the service method protocol_list. Keep both
     * names in mind when tracing the endpoint.
     */
    @Override
    public void driver_agreement_list(int id, Observer observer) {
        Observable<ResponseEntity<List<ProtocolBean>>> observable = RetrofitManager.getSingleton().OrderService().protocol_list(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * id and order_id reach confirm_protocol in that order, so swapping the arguments would send
     * each value in the other's place.
     */
    @Override
    public void driver_agreement_complete(int id, int order_id, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().confirm_protocol(id, order_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The delete reply is typed Object and carries no typed payload for the observer. A refreshed
     * list needs a separate call to driver_agreement_list.
     */
    @Override
    public void driver_agreement_delete(int id, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().protocol_delete(id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
