/*
 * Receives the HomeBean for the home screen and a call to end a refresh.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.HomeBean;

public interface IHomeView extends IBaseView {
    void home(HomeBean bean);

    void finishRefresh();
}
