/*
 * Receives an OnRouteOrderDetailBean with loading and error states, and inherits order_id, getType
 * and scoreResult from IScoreView.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;

public interface IOnRouteOrderDetailView extends IScoreView {

    void showStateLoading();

    void hideStateLoading();

    void showStateError();

    void order_detail(OnRouteOrderDetailBean bean);
}
