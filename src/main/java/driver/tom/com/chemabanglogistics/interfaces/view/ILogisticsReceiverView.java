/*
 * Supplies an id, a nickname String and a page, and receives a page of ReceiverBean results with a
 * loading state.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.ReceiverBean;

import java.util.List;

public interface ILogisticsReceiverView extends IBaseView {
    int getId();

    String getNickName();

    int getPage();

    void onSuccess(List<ReceiverBean> list);

    void showStateLoading();
}
