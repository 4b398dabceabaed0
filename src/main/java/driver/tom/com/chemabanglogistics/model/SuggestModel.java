/*
 * Submits a free-text content string through MyService(). The reply is typed Object and goes to
 * the caller's observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.ISuggestModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SuggestModel implements ISuggestModel {

    @Override
    public void initData() {

    }

    /**
     * content is not trimmed or length-checked here, so an empty string is sent as given.
     */
    @Override
    public void suggest(String content, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().suggest(content);
        // The network work runs on an IO thread and the callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
