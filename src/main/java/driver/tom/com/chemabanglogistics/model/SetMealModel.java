/*
 * Backs a package-purchase flow on the company service. package_list fetches a SetMealBean for a
 * user id, and alipay and wechat_pay each start a payment for a price, yielding an AlipayBean or a
 * WechatPayBean. Each method subscribes the given observer and returns immediately, and none
 * depends on another within this class.
 */
package driver.tom.com.chemabanglogistics.model;

import driver.tom.com.chemabanglogistics.bean.AlipayBean;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;
import driver.tom.com.chemabanglogistics.interfaces.model.ISetMealModel;
import driver.tom.com.chemabanglogistics.net.ApiService.ResponseEntity;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;
import driver.tom.com.chemabanglogistics.net.Retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetMealModel implements ISetMealModel {
    @Override
    public void initData() {

    }

    /**
     * user_id is a String here, while several other models take int ids; it is forwarded as given.
     */
    @Override
    public void package_list(String user_id, Observer observer) {
        Observable<ResponseEntity<SetMealBean>> observable = RetrofitManager.getSingleton().CompanyService().package_list(user_id);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The interface name alipay maps to the service method ali_pay. price is a String and is sent
     * without parsing.
     */
    @Override
    public void alipay(String price, Observer observer) {
        Observable<ResponseEntity<AlipayBean>> observable = RetrofitManager.getSingleton().CompanyService().ali_pay(price);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * price is handled the same way as in alipay, but the reply is a WechatPayBean, so the
     * observer must expect that type.
     */
    @Override
    public void wechat_pay(String price, Observer observer) {
        Observable<ResponseEntity<WechatPayBean>> observable = RetrofitManager.getSingleton().CompanyService().wechat_pay(price);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
