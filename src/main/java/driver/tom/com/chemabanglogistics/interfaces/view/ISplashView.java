/*
 * Extends IQnView with three navigation callbacks: main, login or bind-password screen.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface ISplashView extends IQnView {
    void toMainActivity();

    void toLoginActivity();

    void toBindPassWordActivity();
}
