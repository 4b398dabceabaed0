/*
 * Loads a List of TagBean for an int type from the order service and delivers it through the
 * supplied observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.TagBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ITagModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TagModel implements ITagModel {
    @Override
    public void initData() {

    }

    /**
     * type is forwarded unchanged. Every call issues a new request, so repeated calls with the
     * same type are not cached.
     */
    @Override
    public void tagList(int type, Observer observer) {
        Observable<ResponseEntity<List<TagBean>>> observable = RetrofitManager.getSingleton().OrderService().tag_list(type);
        // The request runs on an IO thread and the observer is called on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
