/*
 * Base of every other view interface shown here: a failure message callback plus showing and
 * hiding a loading indicator.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IBaseView {

    void onFailMsg(String msg);

    void showLoading();

    void hideLoading();
}
