/*
 * Adds, edits and deletes entries made of name, mobile and service fields through CompanyService,
 * and each call returns an untyped ResponseEntity<Object> to obs. Every method builds its
 * Observable, subscribes on the io scheduler and observes on the Android main thread, so obs runs
 * on the UI thread. Ids here are Strings, unlike the int ids in most other models, and they are
 * passed along without parsing.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IAddMobileModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddMobileModel implements IAddMobileModel {
    @Override
    public void initData() {

    }

    /**
     * name, mobile and service go to the service unchanged and in that order; this method makes no
     * check for empty or null values.
     */
    @Override
    public void mobile_add(String name, String mobile, String service, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). CompanyService().mobile_add(name,mobile,service);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    @Override
    public void mobile_edit(String name, String mobile, String service, String id, Observer obs) {
        // Edit and delete take an id to pick the entry. Add takes none.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). CompanyService().mobile_edit(name,mobile,service,id);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }

    /**
     * Only the id is sent, and none of the other fields are needed.
     */
    @Override
    public void mobile_delete(String id, Observer obs) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton(). CompanyService().mobile_delete(id);
        observable
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( obs );
    }
}
