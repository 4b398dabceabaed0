/*
 * Supplies order, people and protocol ids and receives the ProtocolBean list. It is called back
 * for protocol_delete and confirm_protocol, with loading, error and content states.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.ProtocolBean;

import java.util.List;

public interface IProtocolView extends IBaseView {
    int order_id();

    int people_id();

    int protocol_id();

    void showStateLoading();

    void showStateError();

    void showStateContent();

    void protocol_list(List<ProtocolBean> list);

    void protocol_delete();

    void confirm_protocol();
}
