/*
 * Supplies phone, password and a check box state, and offers a move to the main activity.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IPassWordLoginView extends IBaseView {
    public String getPhoneNum();

    String getPassWord();

    boolean getCheckBoxState();

    void toMainActivity();
}
