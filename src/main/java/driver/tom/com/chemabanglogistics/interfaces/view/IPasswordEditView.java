/*
 * Supplies old, new and confirmed passwords and gets a succeed callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IPasswordEditView extends IBaseView {
    String old_password();

    String new_password();

    String new_password_confirm();

    void succeed();
}
