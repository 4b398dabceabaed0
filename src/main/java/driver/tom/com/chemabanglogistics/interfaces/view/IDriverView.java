/*
 * Supplies a driver_id and receives the DriverBean. It is told when a collect call succeeds and
 * switches between loading, error and hidden state views.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.DriverBean;

public interface IDriverView extends IBaseView {
    int driver_id();

    void driver_msg(DriverBean bean);

    void collect_succeed();

    void showStateLoading();

    void showStateError();

    void hideStateView();
}
