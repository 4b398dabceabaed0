/*
 * Supplies a mobile and its verification code, exposes the verify TextView with enable and text
 * setters, and gets a succeed callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import android.widget.TextView;

public interface IMobileEditView extends IBaseView {
    String mobile();

    String verify();

    TextView getVerifyTv();

    void setVerifyEnable(boolean enable);

    void updateVerifyTv(String text);

    void succeed();
}
