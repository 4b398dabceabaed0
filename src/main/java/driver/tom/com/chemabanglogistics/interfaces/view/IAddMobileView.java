/*
 * Supplies name, mobile, service and id Strings to a presenter and receives a success callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IAddMobileView extends IBaseView {
    String getName();

    String getMobile();

    String getService();

    String getId();

    void onSuccess();
}
