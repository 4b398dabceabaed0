/*
 * Declares three requests: a list request keyed by one data String, and two payment requests that
 * each take a price String and answer through the Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ISetMealModel extends IBaseModel {
    void package_list(String data, Observer observer);

    void alipay(String price, Observer observer);

    void wechat_pay(String price, Observer observer);
}
