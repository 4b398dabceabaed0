/*
 * Supplies phone number, verification code and password. It exposes the verify TextView with
 * enable and text setters, so a presenter can update or lock that control, and gets a success
 * callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import android.widget.TextView;

public interface IForgetPassWordView extends IBaseView {
    String getPhoneNum();

    String getVerifyNum();

    String getPassword();

    TextView getVerifyTv();

    void setVerifyTvEnable(boolean enable);

    void updateVerifyTv(String text);

    void onSuccess();
}
