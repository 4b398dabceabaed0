/*
 * Extends IScoreView rather than IBaseView, adding loading, content and error states and a
 * bill_list callback that takes BillsBean lists.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.BillsBean;

import java.util.List;

public interface ISignOrderBillView extends IScoreView {
    void showStateContent();

    void showStateLoading();

    void showStateError();

    void bill_list(List<BillsBean> bills);
}
