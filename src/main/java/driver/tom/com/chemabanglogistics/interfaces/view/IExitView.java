/*
 * Adds a single exit callback to the failure and loading hooks of IBaseView.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IExitView extends IBaseView {
    void exit();
}
