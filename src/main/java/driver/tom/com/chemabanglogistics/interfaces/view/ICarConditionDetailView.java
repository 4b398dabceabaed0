/*
 * Supplies a condition id and receives the CarConditionDetailBean and a Baidu BDLocation. It is
 * told of three outcomes, condition_pass, change_car and send_order, besides the loading and error
 * states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import com.baidu.location.BDLocation;

import driver.tom.com.chemabanglogistics.bean.CarConditionDetailBean;

public interface ICarConditionDetailView extends IBaseView {
    int getId();

    void condition_detail(CarConditionDetailBean bean);

    void location(BDLocation location);

    void showStateLoading();

    void hideStateLoading();

    void showStateError();

    void condition_pass();

    void change_car();

    void send_order();
}
