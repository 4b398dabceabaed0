/*
 * Receives a SetMealBean through onSuccess and payment data through either alipay or wechatPay;
 * getId is its only getter.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AlipayBean;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;

public interface ISetMealView extends IBaseView {
    void onSuccess(SetMealBean setMealBeans);

    void alipay(AlipayBean bean);

    void wechatPay(WechatPayBean bean);

    int getId();
}
