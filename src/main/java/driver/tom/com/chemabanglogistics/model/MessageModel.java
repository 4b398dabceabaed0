/*
 * Pages through messages and deletes a notice, both via MyService; each call runs on the IO
 * scheduler, and the observer gets a result or error on the main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.MessageBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IMessageModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageModel implements IMessageModel {
    @Override
    public void initData() {

    }

    @Override
    public void message_list(int page, int count, Observer observer) {
        Observable<ResponseEntity<List<MessageBean>>> observable = RetrofitManager.getSingleton().MyService().message_list(page, count);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void notice_delete(int notice_id, Observer observer) {
        // The payload type is Object, so the observer learns only whether the delete call went
        // through.
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().MyService().notice_delete(notice_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
