/*
 * Requests the video data for one order by id through the order service. The call runs on the IO
 * scheduler and the VideoBean response goes to the Observer on the Android main thread.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.VideoBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IVideoModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoModel implements IVideoModel {


    @Override
    public void initData() {

    }

    @Override
    public void order_video(int id, Observer observer) {

        Observable<ResponseEntity<VideoBean>> observable = RetrofitManager.getSingleton()
                .OrderService()
                .order_video(id);
        // Subscribing here starts the request, and the method returns at once without handing the
        // caller a Disposable.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
