/*
 * Starts the two payment requests for an order through the order service. One takes an id and an
 * amount and yields a WechatPayBean; the other takes only an id and yields an OrderPayBean. Each
 * call subscribes the supplied observer and returns at once, and results arrive later through that
 * observer.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.OrderPayBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.interfaces.model.IOrderPayModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderPayModel implements IOrderPayModel {

    @Override
    public void initData() {

    }

    /**
     * money stays a String and is not parsed here, so the service receives whatever format the
     * caller built.
     */
    @Override
    public void order_wechat_pay(int id, String money, Observer observer) {
        Observable<ResponseEntity<WechatPayBean>> observable = RetrofitManager.getSingleton().OrderService().order_wechat_pay(id, money);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void order_pay(int id, Observer observer) {
        Observable<ResponseEntity<OrderPayBean>> observable = RetrofitManager.getSingleton().OrderService().order_pay(id);
        // This uses the same threading as order_wechat_pay: the work runs on an IO thread and
        // callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
