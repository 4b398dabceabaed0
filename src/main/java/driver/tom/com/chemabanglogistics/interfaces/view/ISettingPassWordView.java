/*
 * Supplies a password, the repeated password, a name and two icon strings, and is told of an
 * uploaded image through onUpImgSucceed and of completion through onSuccess.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface ISettingPassWordView extends IBaseView {
    void onSuccess();

    void onUpImgSucceed(String str);

    String getIcon();

    String getPassword();

    String getPasswordAgain();

    String getQnIcon();

    String getName();
}
