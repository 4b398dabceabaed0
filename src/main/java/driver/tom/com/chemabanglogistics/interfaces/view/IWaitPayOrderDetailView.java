/*
 * Adds only a receive_succeed callback to everything IOnRouteOrderDetailView declares.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IWaitPayOrderDetailView extends IOnRouteOrderDetailView {
    void receive_succeed();
}
