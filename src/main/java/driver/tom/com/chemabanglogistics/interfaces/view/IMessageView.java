/*
 * Pages through MessageBean lists with loading, error and content states. It also supplies a
 * notice_id for deletion, is told when that delete succeeds and is told when to end a refresh.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.MessageBean;

import java.util.List;

public interface IMessageView extends IBaseView {
    int page();

    void showStateLoading();

    void message_list(List<MessageBean> list);

    void showStateError();

    void showStateContent();

    void notice_delete_onsucceed();

    int notice_id();

    void finishRefresh();
}
