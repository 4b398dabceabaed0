/*
 * Exposes the fields of a protocol form to a presenter, grouped as start place, destination,
 * driver, cargo and fee. It takes back a loaded protocol detail, an order message, a success
 * signal and the screen states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AddProtocolDetailBean;
import driver.tom.com.chemabanglogistics.bean.OrderMsgBean;

public interface IAddProtocolView extends IBaseView {
    /**
     * protocol_id and id are two separate ints, and the interface does not say how they relate.
     */
    int protocol_id();

    int id();

    void onSucceed();

    //出发地
    int start_province();

    int start_city();

    /**
     * Latitude and longitude come back as Strings, unlike the int province and city ids above
     * them.
     */
    String start_lat();

    String start_lng();

    String start_name();

    String discharge_cargo_address();

    //目的地
    int end_province();

    int end_city();

    String end_lat();

    String end_lng();

    String end_name();

    String receive_cargo_address();

    String receiver();

    //司机信息
    int driver_uid();

    /**
     * The times come as start and end String pairs: one pair for driver_receive and one for
     * discharge_cargo.
     */
    String driver_receive_time();

    String driver_receive_end_time();

    String discharge_cargo_time();

    String discharge_cargo_end_time();

    //货物信息
    String value();

    /**
     * Cargo figures are Strings, so any numeric parsing is left to whoever reads them.
     */
    String volume();

    String stacking();

    String weight();

    String freight_bill();

    String amount();

    //费用信息
    String price();

    String advance_price();

    String sign_way();

    String sign_bill();

    /**
     * protocol_detail and order_msg carry data into the view, the reverse of the getters above.
     */
    void protocol_detail(AddProtocolDetailBean bean);

    void order_msg(OrderMsgBean bean);

    void showStateLoading();

    void showStateError();

    void showStateContent();
}
