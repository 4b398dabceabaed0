/*
 * Supplies order_id and price, and receives the OrderPayBean list data and a WechatPayBean for a
 * WeChat payment. It switches between loading, content and error states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.OrderPayBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;

public interface IOrderPayView extends IBaseView {
    int order_id();

    String price();

    void order_wechat_pay(WechatPayBean bean);

    void order_pay_list(OrderPayBean bean);

    void showStateLoading();

    void showStateContent();

    void showStateError();
}
