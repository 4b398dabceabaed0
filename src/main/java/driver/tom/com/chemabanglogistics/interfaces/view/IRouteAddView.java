/*
 * Supplies start and end Strings for a route and gets a success callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IRouteAddView extends IBaseView {
    String getStart();

    String getEnd();

    void onSucceed();
}
