/*
 * Sends a score for a person id to the order service. SignOrderBillModel extends this class and so
 * inherits the same request.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.interfaces.model.IScoreModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScoreModel implements IScoreModel {
    @Override
    public void initData() {

    }

    /**
     * people_id and score are both ints passed through with no range check, so zero or negative
     * values are sent unchanged.
     */
    @Override
    public void get_score(int people_id, int score, Observer observer) {
        Observable<ResponseEntity<Object>> observable = RetrofitManager.getSingleton().OrderService().get_score(people_id,score);
        // The call runs on an IO thread and reports back on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
