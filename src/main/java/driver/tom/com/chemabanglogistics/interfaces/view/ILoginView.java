/*
 * Supplies phone, verification code and a check state, controls the verify TextView's text and
 * enabled state, and offers two navigation targets: binding a password or the main activity.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import android.widget.TextView;

/**
 * Extending IQnView means this view also receives a QnBean through qn_token.
 */
public interface ILoginView extends IQnView {
    String getPhoneNum();

    String getVerifyNum();

    TextView getVerifyTv();

    void updateVerifyTv(String text);

    void setVerifyEnable(boolean enable);

    boolean getCheckState();

    void toBindPassWordActivity();

    void toMainActivity();
}
