/*
 * Looks up clients by name one page at a time through ClientService, subscribing on io and
 * delivering a List of ClientBean to obs on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IClientModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClientModel implements IClientModel {
    @Override
    public void initData() {

    }

    /**
     * Unlike CarConditionModel, count comes from the caller, so the page size is set on each call;
     * name, page and count go through in that order.
     */
    @Override
    public void client_list(String name,int page,int count, Observer obs) {
        Observable<ResponseEntity<List<ClientBean>>> observable = RetrofitManager.getSingleton(). ClientService().client_list(name,page,count);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
